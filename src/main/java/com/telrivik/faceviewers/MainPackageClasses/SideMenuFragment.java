/*
 * Renders the side menu and turns each of its four buttons into a call to
 * MainActivity.handleDrawerItem with a localized title string. bindViews runs from onCreateView,
 * so the button fields are only set once the view exists.
 */
package com.telrivik.faceviewers.MainPackageClasses;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivik.faceviewers.R;

public class SideMenuFragment extends Fragment implements View.OnClickListener {
    /**
     * These are set in bindViews and stay null before onCreateView runs.
     */
    TextView rewardsButton, buyButton, downloadButton, logoutButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_side_menu, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        rewardsButton = view.findViewById(R.id.btnRewards);
        buyButton = view.findViewById(R.id.btnBuy);
        downloadButton = view.findViewById(R.id.btnDownload);
        logoutButton = view.findViewById(R.id.btnLogout);

        rewardsButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sections are identified by their displayed title text, so handleDrawerItem receives the
        // string resolved for the current locale rather than an id.
        switch (v.getId()) {
            case R.id.btnRewards:
                openSection(getString(R.string.rewards_title));
                break;
            case R.id.btnBuy:
                openSection(getString(R.string.buy_list_title));
                break;
            case R.id.btnDownload:
                openSection(getString(R.string.get_other_amazing_apps));
                break;
            case R.id.btnLogout:
                openSection(getString(R.string.logout));
                break;
        }
    }

    /**
     * Requires the fragment to be hosted by MainActivity; any other host makes the cast throw
     * ClassCastException.
     */
    public void openSection(String title) {
        ((MainActivity) getActivity()).handleDrawerItem(title);
    }
}
