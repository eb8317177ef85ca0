/*
 * Holds a login error's title and message, with fixed default text for either one that is null;
 * note that the constructor takes the message first.
 */
package se.yo.android.bloglovincore.entity;

public class FBErrorMessage {
    public final String title;
    public final String message;

    public FBErrorMessage(String message, String title) {
        this.title = title == null ? "UNKNOWN ERROR" : title;
        this.message = message == null ? "Facebook login failed" : message;
    }
}
