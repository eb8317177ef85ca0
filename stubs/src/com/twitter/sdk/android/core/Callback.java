package com.twitter.sdk.android.core;

// Stand-in for the Twitter kit: the outcome of a sign-in.

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
