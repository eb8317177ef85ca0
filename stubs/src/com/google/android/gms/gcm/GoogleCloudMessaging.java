package com.google.android.gms.gcm;

// Stand-in for Google Play services GCM registration. There is no push service; register() hands out
// a fixed token for this device, as the service would.

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        return "gcm-token-stub-device";
    }
}
