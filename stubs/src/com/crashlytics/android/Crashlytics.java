package com.crashlytics.android;

// Stand-in for Crashlytics: there is no crash-report service, so log lines go to logcat and the
// user id is only kept.

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static String userIdentifier = "";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
