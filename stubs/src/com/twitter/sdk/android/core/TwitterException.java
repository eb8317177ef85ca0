package com.twitter.sdk.android.core;

// Stand-in for the Twitter kit: the error handed to Callback.failure.

public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
