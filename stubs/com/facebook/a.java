package com.facebook;

/** Stand-in for the Facebook SDK's access token (obfuscated name a). */
public class a {
    private final String token;

    public a(String token) {
        this.token = token;
    }

    /** The token string. */
    public String b() {
        return token;
    }
}
