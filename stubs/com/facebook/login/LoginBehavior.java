package com.facebook.login;

/** Stand-in for the Facebook SDK's login behaviour. */
public enum LoginBehavior {
    /**
     * Only WEB_ONLY exists here, while the SDK's enum also has native and dialog behaviours.
     */
    WEB_ONLY
}
