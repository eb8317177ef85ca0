/*
 * Defines one public string key, PIXEL_ARRAY, naming a pixel array parameter.
 */
package se.yo.android.bloglovincore.blvAnalytic;

public class SplunkServiceParameter {

    public static final String pixelArray = "PIXEL_ARRAY";
}
