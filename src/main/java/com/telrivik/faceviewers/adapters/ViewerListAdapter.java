/*
 * Feeds a ListView with rows for a list of users, each showing a picture, a name and a 1-based
 * position. Rows before firstCount show their content, and rows from firstCount onward show the
 * hidden layout instead. updateUsers swaps in a new list and limit and redraws. Row views are
 * reused through a ViewHolder kept in each view's tag.
 */
package com.telrivik.faceviewers.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrivik.faceviewers.R;
import com.telrivik.faceviewers.ThirdPartyClasses.CircleImageView;
import com.telrivik.faceviewers.model.FacebookUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViewerListAdapter extends BaseAdapter {

    ArrayList<FacebookUser> users;
    Map<String, Bitmap> bitmapCache;
    /**
     * Number of leading rows whose content is shown. For example, with 3, positions 0 to 2 show
     * content and positions 3 onward show the hidden layout.
     */
    private int firstCount = 0;

    Context context;

    private LayoutInflater inflater;

    public ViewerListAdapter(Context ctx, ArrayList<FacebookUser> items, int firstCount) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.users = items;
        this.firstCount = firstCount;

        bitmapCache = new HashMap<>();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once. A recycled row gets them
        // back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list, viewGroup,
                    false);
            holder = new ViewHolder();
            holder.profileView = convertView.findViewById(R.id.profile_pic_list);
            holder.nameView = convertView.findViewById(R.id.name_user);
            holder.countView = convertView.findViewById(R.id.count_number);
            holder.hiddenLayout = convertView.findViewById(R.id.hiddenLl);
            holder.contentLayout = convertView.findViewById(R.id.contentLl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(users.get(i).getName());
        // Keyed by image URL. A cached bitmap is set directly; otherwise Picasso loads the URL
        // into the view.
        Bitmap bitmap = bitmapCache.get(users.get(i).getImageUrl());
        if (bitmap == null) {
            Picasso.with(context).load(users.get(i).getImageUrl())
                    .into(holder.profileView);
        } else {
            holder.profileView.setImageBitmap(bitmap);
        }
        // Both layouts are set every time, because recycled rows keep the visibility left by
        // earlier positions.
        if (i >= firstCount) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.hiddenLayout.setVisibility(View.VISIBLE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.hiddenLayout.setVisibility(View.GONE);
        }

        // The shown count is 1-based: position 0 displays 1.
        if (i >= 0)
            holder.countView.setText((i + 1) + "");
        return convertView;
    }

    public void updateUsers(ArrayList<FacebookUser> list, int count) {

        users = list;
        this.firstCount = count;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        CircleImageView profileView;
        TextView nameView;
        TextView countView;
        LinearLayout contentLayout;
        LinearLayout hiddenLayout;
    }


    @Override
    public int getCount() {
        return users.size();
    }

    public FacebookUser getUser(int position) {

        return users.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return getUser(i);
    }
}
