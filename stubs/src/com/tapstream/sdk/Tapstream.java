package com.tapstream.sdk;

// Stand-in for the Tapstream SDK. There is no attribution service: create() sends nothing.

import android.app.Application;

public class Tapstream {
    public static void create(Application application, String accountName, String developerSecret, Config config) {
    }
}
