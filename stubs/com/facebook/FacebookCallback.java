package com.facebook;

/** Stand-in for the Facebook SDK's callback. */
public interface FacebookCallback<T> {
    void onCancel();

    void onSuccess(T result);

    void onError(FacebookException error);
}
