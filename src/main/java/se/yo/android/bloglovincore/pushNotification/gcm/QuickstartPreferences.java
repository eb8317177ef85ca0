/*
 * Holds two public string constants and has no behaviour of its own.
 */
package se.yo.android.bloglovincore.pushNotification.gcm;

public class QuickstartPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
