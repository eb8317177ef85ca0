/*
 * Holds a version string and a message, and the constructor takes the message first.
 */
package se.yo.android.bloglovincore.entity;

public class UpdateAppDialogObject {
    public final String versionString, message;

    public UpdateAppDialogObject(String message, String versionString) {
        this.versionString = versionString;
        this.message = message;
    }

}
