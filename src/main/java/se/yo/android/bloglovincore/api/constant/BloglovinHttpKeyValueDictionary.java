/*
 * Holds HTTP parameter key names for app id, timestamp, hash, user, return and device width as
 * private constants.
 */
package se.yo.android.bloglovincore.api.constant;

public class BloglovinHttpKeyValueDictionary {
    private static final String APP_ID = "app_id";
    private static final String TIMESTAMP = "timestamp";
    private static final String HASH = "hash";
    private static final String USER = "user";
    private static final String RETURN = "return";
    private static final String DEVICE_WIDTH = "dw";


}
