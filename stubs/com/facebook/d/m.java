package com.facebook.d;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.a;
import com.facebook.g;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager (obfuscated name d.m). It starts the login page
 * for a result; the page is no part of the app, so whoever plays the user and Facebook answers:
 * RESULT_OK with the extras access_token and account (JSON) is a success, RESULT_CANCELED a
 * cancel, anything else an error.
 */
public class m {
    public static final String ACTION_LOGIN = "com.facebook.d.LOGIN";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_ACCOUNT = "account";
    public static final int REQUEST_CODE = 0xFB;

    private static m instance;
    private i behaviour = i.WEB_ONLY;

    public static m a() {
        if (instance == null) instance = new m();
        return instance;
    }

    public void a(i behaviour) {
        this.behaviour = behaviour;
    }

    public void a(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("behaviour", behaviour.name()), REQUEST_CODE);
    }

    public void a(CallbackManager callbackManager, final g<o> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.a();
                return;
            }
            String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
            String account = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
            if (resultCode != Activity.RESULT_OK || token == null || account == null) {
                callback.a(new com.facebook.i("Login failed"));
                return;
            }
            try {
                FacebookSdk.putAccount(token, new JSONObject(account));
            } catch (JSONException e) {
                callback.a(new com.facebook.i("Login failed: " + e.getMessage()));
                return;
            }
            callback.a(new o(new a(token)));
        });
    }
}
