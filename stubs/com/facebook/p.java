package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph request (obfuscated name p) on the signed-in account: j()
 * answers with just the fields named in the "fields" parameter of the account kept under the
 * token, and an unknown token answers a null object and an error response.
 */
public class p {
    private final a token;
    private final d callback;
    private Bundle parameters = new Bundle();

    public interface d {
        void a(JSONObject object, s response);
    }

    private p(a token, d callback) {
        this.token = token;
        this.callback = callback;
    }

    public static p a(a token, d callback) {
        return new p(token, callback);
    }

    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    public s j() {
        JSONObject account = FacebookSdk.account(token.b());
        JSONObject object = null;
        String error = "Invalid OAuth access token";
        if (account != null) {
            try {
                object = new JSONObject(account, parameters.getString("fields", "").split(","));
                error = null;
            } catch (JSONException e) {
                error = e.getMessage();
            }
        }
        s response = new s(object, error);
        callback.a(object, response);
        return response;
    }
}
