package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph request on the signed-in account: executeAsync() answers
 * at once with just the fields named in the "fields" parameter of the account kept under the
 * token, and an unknown token answers a null object and an error response.
 */
public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Runs the callback before returning and returns nothing, unlike the SDK, whose executeAsync
     * sends the request in the background and returns its task.
     */
    public void executeAsync() {
        JSONObject account = FacebookSdk.account(token.getToken());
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
        callback.onCompleted(object, new GraphResponse(object, error));
    }
}
