/*
 * Shows a blurred-background dialog of reward actions (two share buttons, rate, install apps) plus
 * close. Blur settings flow from newInstance's argument Bundle into fields in onAttach, and back
 * out through the getters BlurDialogFragment calls. Clicking an action forwards the button's own
 * view id to MainActivity.handleMenuClick and dismisses. The rate button is hidden once the
 * "is_ratemeshown" preference is true.
 */
package com.telrivik.faceviewers.MainPackageClasses;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivik.faceviewers.R;
import com.telrivik.faceviewers.UtilityClasses.PrefHelper;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RewardsDialogFragment extends BlurDialogFragment implements View.OnClickListener {

	/**
	 * Keys must match those read in onAttach, and the Bundle lets the framework rebuild the
	 * fragment with the same blur settings.
	 */
	public static RewardsDialogFragment newInstance(int blurRadius, float downScaleFactor, boolean dimmingEnable,
			boolean debugEnable) {

		RewardsDialogFragment dialog = new RewardsDialogFragment();
		Bundle args = new Bundle();
		args.putInt("bundle_key_blur_radius", blurRadius);
		args.putFloat("bundle_key_down_scale_factor", downScaleFactor);
		args.putBoolean("bundle_key_dimming_effect", dimmingEnable);
		args.putBoolean("bundle_key_debug_effect", debugEnable);
		dialog.setArguments(args);
		return dialog;
	}

	private int radius;
	private float downScaleFactor;
	private boolean dimmingEffect;
	private boolean debugEffect;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getArguments() is null unless the fragment was created with newInstance, so the reads
		// below would throw.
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
		View view = inflater.inflate(R.layout.dialog_rewards, null);
		TextView btnShareFb = view.findViewById(R.id.shareFb);
		TextView btnShareTwitter = view.findViewById(R.id.shareTwitter);
		TextView btnRateUs = view.findViewById(R.id.rateUs);
		TextView btnInstallApps = view.findViewById(R.id.installApps);
		TextView btnClose = view.findViewById(R.id.closePage);
		builder.setView(view);
		btnShareFb.setOnClickListener(this);
		btnShareTwitter.setOnClickListener(this);
		btnInstallApps.setOnClickListener(this);
		btnRateUs.setOnClickListener(this);
		btnClose.setOnClickListener(this);

		// The flag is read each time the dialog is built, so a change shows up on the next
		// opening. GONE rather than INVISIBLE makes the button take no space.
		if (PrefHelper.getBoolean("is_ratemeshown"))
			btnRateUs.setVisibility(View.GONE);
		return builder.create();
	}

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
		// The view id itself is passed on, so MainActivity.handleMenuClick receives these same
		// R.id values. The host must be a MainActivity, or the cast throws.
		switch (v.getId()) {
		case R.id.shareFb:
			((MainActivity) getActivity()).handleMenuClick(R.id.shareFb);
			dismiss();
			break;
		case R.id.shareTwitter:
			((MainActivity) getActivity()).handleMenuClick(R.id.shareTwitter);
			dismiss();
			break;
		case R.id.rateUs:
			((MainActivity) getActivity()).handleMenuClick(R.id.rateUs);
			dismiss();
			break;
		case R.id.installApps:
			((MainActivity) getActivity()).handleMenuClick(R.id.installApps);
			dismiss();
			break;
		case R.id.closePage:
			dismiss();
			break;
		}
	}
}
