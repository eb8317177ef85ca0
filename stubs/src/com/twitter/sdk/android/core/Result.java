package com.twitter.sdk.android.core;

// Stand-in for the Twitter kit: the value handed to Callback.success.

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
