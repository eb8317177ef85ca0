package io.fabric.sdk.android;

// Stand-in for Fabric: the kits it starts (Twitter, Crashlytics) are stand-ins that need no
// start-up, so with() does nothing.

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
