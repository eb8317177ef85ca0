package com.twitter.sdk.android.core;

// Stand-in for the Twitter kit: the app's consumer key and secret (no service reads them).

public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
