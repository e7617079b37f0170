package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager. It starts the login page for a result; the page
 * is no part of the app, so whoever plays the user and Facebook answers: RESULT_OK with the extras
 * access_token and account (JSON) is a success, RESULT_CANCELED a cancel, anything else an error.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_ACCOUNT = "account";
    public static final int REQUEST_CODE = 0xFB;

    private static LoginManager instance;
    private LoginBehavior behaviour = LoginBehavior.WEB_ONLY;

    public static LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void setLoginBehavior(LoginBehavior behaviour) {
        this.behaviour = behaviour;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Starts an activity by a bare action for whoever answers, unlike the SDK, which opens its
        // own login activity or browser page.
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("behaviour", behaviour.name()), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
            String account = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
            if (resultCode != Activity.RESULT_OK || token == null || account == null) {
                callback.onError(new FacebookException("Login failed"));
                return;
            }
            try {
                FacebookSdk.putAccount(token, new JSONObject(account));
            } catch (JSONException e) {
                callback.onError(new FacebookException("Login failed: " + e.getMessage()));
                return;
            }
            // Does not make the token the current one, unlike the SDK, which sets AccessToken's
            // current token on a successful login.
            callback.onSuccess(new LoginResult(new AccessToken(token)));
        });
    }
}
