package com.pinterest.pinit;

// Stand-in for the Pinterest PinIt SDK. There is no Pinterest app to pin with: meetsRequirements()
// is false and doPinIt() starts nothing.

import android.content.Context;

public class PinIt {
    private static String partnerId;
    private static boolean debugMode;

    private String imageUrl;
    private String url;
    private String description;

    public static void setPartnerId(String id) {
        partnerId = id;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean meetsRequirements() {
        return false;
    }

    public void reset() {
        imageUrl = null;
        url = null;
        description = null;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void doPinIt(Context context) {
    }
}
