/*
 * Replaces the rating dialog's button handling and resets its access counter. The positive button
 * calls disable() and openMarket(), and the negative button calls disable() and opens the app's
 * feedback screen. The neutral button logs "feedback_prompt_closed" and sets "numOfAccess" back to
 * 0, the same key resetNumOfAccessCounter clears. Every button then hides the dialog.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import angtrim.com.fivestarslibrary.dialog.ReviewDialog;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.api.Api;

public class AppRatingDialogHelper extends ReviewDialog{

    public static void resetNumOfAccessCounter(Context context) {
        // Uses the private preferences file named after the package.
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("numOfAccess", 0);
        editor.apply();
    }

/*====================================
             Override Methods
    ====================================*/
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            disable();
            openMarket();
        }
        if(which == DialogInterface.BUTTON_NEUTRAL){
            SplunkBackgroundAPIWrapper.eventLog("feedback_prompt_closed");
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("numOfAccess", 0);
            editor.apply();
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            disable();
            Api.context.feedbackIntent();
        }
        // Runs after any button, so the dialog is hidden whichever one was pressed.
        alertDialog.hide();
    }


}
