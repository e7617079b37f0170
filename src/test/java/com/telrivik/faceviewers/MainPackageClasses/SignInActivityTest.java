package com.telrivik.faceviewers.MainPackageClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.telrivik.faceviewers.R;
import com.telrivik.faceviewers.UtilityClasses.AppKeys;
import com.telrivik.faceviewers.UtilityClasses.CoreApp;
import com.telrivik.faceviewers.UtilityClasses.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    /**
     * Three friends, so MainActivityTest can cap the list below and above that count.
     */
    static final String ACCOUNT = "{\"id\":\"42\",\"name\":\"Ann\",\"email\":\"ann@example.com\","
            + "\"friends\":{\"data\":[{\"id\":\"1\",\"name\":\"Bo\"},{\"id\":\"2\",\"name\":\"Cy\"},{\"id\":\"3\",\"name\":\"Di\"}]}}";

    /** Clicks the login button and answers the login page as the user and Facebook would. */
    static ShadowActivity logIn(SignInActivity activity, int resultCode, String account) {
        activity.findViewById(R.id.btnLogin).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent loginPage = shadow.getNextStartedActivity();
        shadow.receiveResult(loginPage, resultCode,
                new Intent().putExtra("access_token", "token-" + account.hashCode()).putExtra("account", account));
        return shadow;
    }

    @Test
    public void launcherOpensSignInWithLoginButton() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, which proves SignInActivity is the declared
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(SignInActivity.class, launch).setup().get();

        assertEquals(SignInActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.getApplication() instanceof CoreApp);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void offlineLoginShowsAlertAndStartsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is marked disconnected before the activity starts, so the login click sees
        // no connection.
        for (NetworkInfo network : cm.getAllNetworkInfo())
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);

        activity.findViewById(R.id.btnLogin).performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.err_internet),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // When offline, no login page is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginStoresProfileAndOpensMain() {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        // Set before login to prove the login resets it to false.
        PrefHelper.putBoolean(AppKeys.removeAdsKey, true);

        ShadowActivity shadow = logIn(activity, Activity.RESULT_OK, ACCOUNT);

        assertEquals("token-" + ACCOUNT.hashCode(), PrefHelper.getString("Access_token"));
        assertEquals("42", PrefHelper.getString("User_id"));
        // The picture URL is built from the account id 42.
        assertEquals("https://graph.facebook.com/42/picture?type=large", PrefHelper.getString("PROFILE_PIC"));
        assertEquals("Ann", PrefHelper.getString("USERNAME"));
        assertEquals("ann@example.com", PrefHelper.getString("EMAIL"));
        // A fresh sign-in sets the flag, so MainActivity will fetch the friends.
        assertTrue(PrefHelper.getBoolean("isFirst"));
        assertFalse(PrefHelper.getBoolean(AppKeys.removeAdsKey));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountWithoutEmailKeepsEarlierEmail() {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        PrefHelper.putString("EMAIL", "old@example.com");

        // This account has no email field, so the email stored before it must survive.
        ShadowActivity shadow = logIn(activity, Activity.RESULT_OK, "{\"id\":\"7\",\"name\":\"Ed\"}");

        assertEquals("old@example.com", PrefHelper.getString("EMAIL"));
        assertEquals("Ed", PrefHelper.getString("USERNAME"));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
