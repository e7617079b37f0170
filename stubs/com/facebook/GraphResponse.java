package com.facebook;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's Graph response. */
public class GraphResponse {
    private final JSONObject object;
    private final String error;

    /**
     * Has no getJSONObject or getError, which the SDK's response offers; only toString shows the
     * content here.
     */
    GraphResponse(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response: " + (error == null ? "object: " + object : "error: " + error) + "}";
    }
}
