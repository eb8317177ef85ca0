/*
 * Pairs an ACTION key string with two integer codes: zero for the default action, one for pixel
 * tracking.
 */
package se.yo.android.bloglovincore.blvAnalytic;

public class SplunkServiceAction {

    static final String ACTION = "ACTION";

    static final int DEFAULT_ACTION = 0;
    static final int PIXEL_TRACKING = 1;
}
