package com.facebook;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's Graph response (obfuscated name s). */
public class s {
    private final JSONObject object;
    private final String error;

    s(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response: " + (error == null ? "object: " + object : "error: " + error) + "}";
    }
}
