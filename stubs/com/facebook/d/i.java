package com.facebook.d;

/** Stand-in for the Facebook SDK's login behaviour (obfuscated name d.i). */
public enum i {
    WEB_ONLY
}
