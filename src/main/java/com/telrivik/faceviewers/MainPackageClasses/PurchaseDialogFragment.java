/*
 * Presents a blurred-background dialog listing in-app purchase options and a restore entry. Blur
 * settings travel from newInstance through the argument Bundle into fields set in onAttach. The
 * BlurDialogFragment base reads them through the overridden getters. Each option button hands a
 * fixed product string to MainActivity.purchaseProduct and closes the dialog, while cancel only
 * closes it.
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

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PurchaseDialogFragment extends BlurDialogFragment implements View.OnClickListener {

	/**
	 * The keys are the same ones the other dialog fragments use, and they must match the reads in
	 * onAttach so the blur settings survive re-creation.
	 */
	public static PurchaseDialogFragment newInstance(int blurRadius, float downScaleFactor, boolean dimmingEnable,
			boolean debugEnable) {
		PurchaseDialogFragment dialog = new PurchaseDialogFragment();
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
		// getArguments() is null unless the fragment came from newInstance, and the reads below
		// would then throw.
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
		View view = inflater.inflate(R.layout.dialog_purchase, null);
		TextView btnTop10 = view.findViewById(R.id.top_10);
		TextView btnTop20 = view.findViewById(R.id.top_20);
		TextView btnTop50 = view.findViewById(R.id.top_50);
		TextView btnTop100 = view.findViewById(R.id.top_100);
		TextView btnTop200 = view.findViewById(R.id.top_200);
		TextView btnRemoveAds = view.findViewById(R.id.remove_ads);
		TextView btnRestore = view.findViewById(R.id.restore);
		TextView btnCancel = view.findViewById(R.id.cancel_);

		// The restore entry is forced visible here, whatever visibility the layout declares for
		// it.
		btnRestore.setVisibility(View.VISIBLE);
		// Every option button and cancel share this fragment as their listener, and onClick
		// dispatches on the view id.
		builder.setView(view);
		btnTop10.setOnClickListener(this);
		btnTop20.setOnClickListener(this);
		btnTop50.setOnClickListener(this);
		btnTop100.setOnClickListener(this);
		btnTop200.setOnClickListener(this);
		btnRemoveAds.setOnClickListener(this);
		btnRestore.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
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
		// Every purchase branch casts the host to MainActivity, so this dialog only works when
		// shown from that activity; any other host makes the cast throw ClassCastException. The
		// restore button sends "Restore" through the same purchaseProduct call as the product
		// strings.
		switch (v.getId()) {
		case R.id.top_10:
			((MainActivity) getActivity()).purchaseProduct("intopten");
			dismiss();
			break;
		case R.id.top_20:
			((MainActivity) getActivity()).purchaseProduct("intoptwenty");
			dismiss();
			break;
		case R.id.top_50:
			((MainActivity) getActivity()).purchaseProduct("intopfifty");
			dismiss();
			break;
		case R.id.top_100:
			((MainActivity) getActivity()).purchaseProduct("intophundred");
			dismiss();
			break;
		case R.id.top_200:
			((MainActivity) getActivity()).purchaseProduct("intoptwohundred");
			dismiss();
			break;
		case R.id.remove_ads:
			((MainActivity) getActivity()).purchaseProduct("inremoveads");
			dismiss();
			break;
		case R.id.restore:
			((MainActivity) getActivity()).purchaseProduct("Restore");
			dismiss();
			break;
		case R.id.cancel_:
			dismiss();
			break;
		}
	}
}
