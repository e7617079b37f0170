package fr.tvbarthel.lib.blurdialogfragment;

import android.app.DialogFragment;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the blur dialog fragment library (not served by any registry). It dims behind the
 * dialog when isDimmingEnable() says so, blurs behind it with radius getBlurRadius() where the
 * platform can (API 31 and later), and logs its settings when isDebugEnable() says so.
 */
public abstract class BlurDialogFragment extends DialogFragment {

    /** Debug: log the settings. */
    protected abstract boolean isDebugEnable();

    /** Dim behind the dialog. */
    protected abstract boolean isDimmingEnable();

    /** Blur the action bar too. */
    protected abstract boolean isActionBarBlurred();

    /** Down-scale factor of the blurred picture. */
    protected abstract float getDownScaleFactor();

    /** Blur radius. */
    protected abstract int getBlurRadius();

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        if (isDimmingEnable()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The down-scale factor and action bar flag only reach the log, while the library blurs a
        // down-scaled activity snapshot, optionally with the action bar, below API 31 too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && getBlurRadius() > 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            window.getAttributes().setBlurBehindRadius(getBlurRadius());
            window.setAttributes(window.getAttributes());
        }
        if (isDebugEnable()) {
            Log.d("BlurDialogFragment", "radius " + getBlurRadius() + ", down scale " + getDownScaleFactor()
                    + ", dimming " + isDimmingEnable() + ", action bar blurred " + isActionBarBlurred());
        }
    }
}
