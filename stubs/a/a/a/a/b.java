package a.a.a.a;

import android.app.DialogFragment;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the blur dialog fragment library (not served by any registry) under the obfuscated
 * name the app was built against. It dims behind the dialog when b() says so, blurs behind it with
 * radius e() where the platform can (API 31 and later), and logs its settings when a() says so.
 */
public abstract class b extends DialogFragment {

    /** Debug: log the settings. */
    protected abstract boolean a();

    /** Dim behind the dialog. */
    protected abstract boolean b();

    /** Blur the action bar too. */
    protected abstract boolean c();

    /** Down-scale factor of the blurred picture. */
    protected abstract float d();

    /** Blur radius. */
    protected abstract int e();

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        if (b()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e() > 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            window.getAttributes().setBlurBehindRadius(e());
            window.setAttributes(window.getAttributes());
        }
        if (a()) {
            Log.d("BlurDialogFragment", "radius " + e() + ", down scale " + d() + ", dimming " + b()
                    + ", action bar blurred " + c());
        }
    }
}
