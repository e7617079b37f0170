/*
 * Shows a blurred-background dialog with three buttons that open store listings of other apps,
 * plus a cancel button. newInstance packs the blur settings into the fragment's argument Bundle.
 * onAttach copies them into fields, and the BlurDialogFragment base reads them back through the
 * overridden getters. onCreateDialog inflates the layout and routes every button to onClick, which
 * opens the matching listing through openPlayStore and then dismisses the dialog.
 */
package com.telrivik.faceviewers.MainPackageClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivik.faceviewers.R;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DownloadDialogFragment extends BlurDialogFragment implements View.OnClickListener {
    /**
     * The settings go into the argument Bundle rather than constructor parameters so the framework
     * can restore them when it re-creates the fragment. The four keys must match the ones read in
     * onAttach.
     */
    public static DownloadDialogFragment newInstance(int blurRadius, float downScaleFactor, boolean dimmingEnable,
                                                     boolean debugEnable) {
        DownloadDialogFragment dialog = new DownloadDialogFragment();
        Bundle args = new Bundle();
        args.putInt("bundle_key_blur_radius", blurRadius);
        args.putFloat("bundle_key_down_scale_factor", downScaleFactor);
        args.putBoolean("bundle_key_dimming_effect", dimmingEnable);
        args.putBoolean("bundle_key_debug_effect", debugEnable);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * These four fields are filled in onAttach from the arguments and hold their defaults (0, 0f,
     * false) until then.
     */
    private int radius;
    private float downScaleFactor;
    private boolean dimmingEffect;
    private boolean debugEffect;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is null when the fragment was not built through newInstance, so each
        // getter call below would throw; create this fragment only with newInstance.
        Bundle args = getArguments();
        radius = args.getInt("bundle_key_blur_radius");
        downScaleFactor = args.getFloat("bundle_key_down_scale_factor");
        dimmingEffect = args.getBoolean("bundle_key_dimming_effect");
        debugEffect = args.getBoolean("bundle_key_debug_effect");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog takes the view as its content once
        // setView is called.
        View view = inflater.inflate(R.layout.dialog_download, null);
        TextView btnInsta = view.findViewById(R.id.btnInsta);
        TextView btnTweetView = view.findViewById(R.id.btnTweetView);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView btnEmpty = view.findViewById(R.id.btnEmpty);

        // All four buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        btnEmpty.setOnClickListener(this);
        btnInsta.setOnClickListener(this);
        btnTweetView.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        builder.setView(view);

        return builder.create();
    }

    /**
     * These overrides return the values stored by newInstance. isActionBarBlurred()
     * always returns true.
     */
    @Override
    protected boolean isDebugEnable() {
        return this.debugEffect;
    }

    @Override
    protected boolean isDimmingEnable() {
        return this.dimmingEffect;
    }

    @Override
    protected boolean isActionBarBlurred() {
        return true;
    }

    @Override
    protected float getDownScaleFactor() {
        return this.downScaleFactor;
    }

    @Override
    protected int getBlurRadius() {
        return this.radius;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each store button reads its package name from a string resource, opens that listing and
        // then dismisses. Ids not listed here fall through without doing anything.
        switch (v.getId()) {
            case R.id.btnInsta:
                openPlayStore(getActivity(), getString(R.string.inviewer_package));
                dismiss();
                break;
            case R.id.btnTweetView:
                openPlayStore(getActivity(), getString(R.string.tweetview_package));
                dismiss();
                break;
            case R.id.btnEmpty:
                openPlayStore(getActivity(), getString(R.string.empty_package));
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    static void openPlayStore(Context context, String appPackageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
