/*
 * Sends a log message out through an email app the user picks from a chooser.
 */
package se.yo.android.bloglovincore.feature;

import android.content.Context;
import android.content.Intent;

public class Logging {
    public static void dumpLogToEmail(String message, Context context) {
        //need to "send multipart" to add attachment
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{DebugFlag.HTML_DEBUG_EMAIL_ADDRESS});
        email.putExtra(Intent.EXTRA_SUBJECT, "Feed Reader Android App Feedback");
        email.putExtra(Intent.EXTRA_TEXT, message);

//need this to prompts email client only
        Intent emailChooser = Intent.createChooser(email, "DUMP log");
        // NEW_TASK lets startActivity work when context is not an Activity, such as an application
        // context.
        emailChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Checks the inner send intent rather than the chooser, and with no app able to handle it
        // the method throws a RuntimeException to its caller.
        if (email.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailChooser);
        } else {
            throw new RuntimeException("Email client not found");
        }
    }
}
