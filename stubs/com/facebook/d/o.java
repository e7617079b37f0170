package com.facebook.d;

import com.facebook.a;

/** Stand-in for the Facebook SDK's login result (obfuscated name d.o). */
public class o {
    private final a token;

    o(a token) {
        this.token = token;
    }

    /** The access token. */
    public a a() {
        return token;
    }
}
