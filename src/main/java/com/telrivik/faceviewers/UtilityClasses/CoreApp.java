/*
 * Sets up app-wide state when the process starts and offers static helpers for screens. MultiDex
 * is installed in attachBaseContext before anything else runs. Then onCreate stores the
 * application context, opens a private preference file, records the static instance, and
 * initialises PrefHelper and the Facebook SDK. isNetworkConnected reads the stored context, so it
 * relies on onCreate having run. The loading helpers share one static dialog, so only one loading
 * dialog is tracked at a time.
 */
package com.telrivik.faceviewers.UtilityClasses;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.webkit.CookieManager;

import com.facebook.FacebookSdk;
import com.telrivik.faceviewers.R;

public class CoreApp extends Application {

    /**
     * Preferences in the "CoreApp" file, kept apart from the "UserPreferences" file that
     * PrefHelper uses.
     */
    public SharedPreferences prefs;
    private Context appContext;
    private static CoreApp instance; //static instance so that we don't pass any context
    static Dialog loadingDialog=null; //dialog for funny looking loading

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        prefs = getSharedPreferences("CoreApp", Context.MODE_PRIVATE);
        instance = this;

        // Runs before any screen opens, so PrefHelper getters and setters find their preferences
        // already loaded.
        PrefHelper.getInstance().init(appContext); //preference framework for app wide preferences

        FacebookSdk.sdkInitialize(this); //facebook sdk initialization
    }

    public static CoreApp getInstance() {
        //static instance so that we don't pass any context
        if (instance == null) instance = new CoreApp();
        return instance;
    }

    public boolean isNetworkConnected() {
        //to check if network connection is available
        ConnectivityManager cm =
                (ConnectivityManager) appContext.
                        getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) return false;
        // Any network in the CONNECTED state counts. With no networks, or none connected, the
        // result is false.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        if (netInfo == null) return false;

        for (int i = 0; i < netInfo.length; i++) {
            if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                return true;
        }
        return false;
    }

    /**
     * The context must be an Activity, or the cast fails. Nothing is shown for a null context or a
     * finishing activity. Each call first dismisses the dialog it replaces.
     */
    public static void showLoadingDialog(Context context) {
        //funny looking loading indicator

        if (context != null && !((Activity) context).isFinishing()) {
            hideLoadingDialog();
            loadingDialog = new Dialog(context, R.style.spinnerDialog);
            // The window stays non-focusable while it is shown, so it does not take focus from the
            // activity. Focus is allowed again at the end, after the activity's system UI flags
            // have been copied onto the dialog.
            loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            loadingDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            // Back presses do not close it; only hideLoadingDialog does.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadingDialog.getWindow().getDecorView().setSystemUiVisibility(((Activity) context).getWindow().getDecorView().getSystemUiVisibility());
            loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so repeat calls do nothing
        // and a later show starts fresh.
        loadingDialog = null;
    }

    public static void clearCookies() {
        // Lollipop and later use the asynchronous removal with no callback; older releases use the
        // synchronous call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
    }

    public static void showAlert(String message, Context cntxt) {

        // Shows a dialog titled with the app name. Its button only dismisses it.
        new AlertDialog.Builder(cntxt)
                .setTitle(cntxt.getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}
