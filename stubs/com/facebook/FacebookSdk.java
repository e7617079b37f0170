package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's entry point (sign-in is an outside service not rebuilt here).
 * It also plays Facebook's side: the accounts that logins answered with, kept under their tokens.
 */
public final class FacebookSdk {
    private static SharedPreferences accounts;

    private FacebookSdk() {
    }

    /**
     * Only opens the account store here; the SDK's sdkInitialize reads the app id and sets up the
     * whole SDK.
     */
    public static void sdkInitialize(Context context) {
        accounts = context.getApplicationContext().getSharedPreferences("com.facebook.accounts", Context.MODE_PRIVATE);
    }

    public static void putAccount(String token, JSONObject account) {
        accounts.edit().putString(token, account.toString()).apply();
    }

    /** The account kept under the token, or null for an unknown token. */
    static JSONObject account(String token) {
        String account = accounts.getString(token, null);
        try {
            return account == null ? null : new JSONObject(account);
        } catch (JSONException e) {
            return null;
        }
    }
}
