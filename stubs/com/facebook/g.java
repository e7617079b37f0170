package com.facebook;

/** Stand-in for the Facebook SDK's callback (obfuscated name g). */
public interface g<T> {
    /** Cancelled. */
    void a();

    /** Succeeded. */
    void a(T result);

    /** Failed. */
    void a(i error);
}
