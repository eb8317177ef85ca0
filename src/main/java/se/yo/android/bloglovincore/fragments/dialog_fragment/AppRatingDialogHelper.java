/*
 * Prompts the user to rate the app through the ReviewDialog superclass and stores how many
 * accesses to wait before the prompt. showDialog builds the dialog with the feedback strings and
 * passes getShowDialogFrequency to showAfter. That wait is 15 until the prompt has appeared once;
 * show() then writes 30, so later prompts come less often. onClick maps the three buttons to
 * market, feedback or postpone actions and logs analytics events.
 */
package se.yo.android.bloglovincore.fragments.dialog_fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import angtrim.com.fivestarslibrary.dialog.ReviewDialog;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.caching.sharedPreferences.SharePreferenceUtil;

public class AppRatingDialogHelper extends ReviewDialog {

    public String TAG = "REVIEW_DIALOG";
    /**
     * Wait count before the first prompt, used while the stored count is still 0.
     */
    public static final int FIRST_DIALOG_SHOW_COUNTER = 15;
    public static final int REOCCURANCE_DIALOG_COUNTER = 30;

    public AppRatingDialogHelper(Context mContext, String supportEmail) {
        super(mContext, supportEmail);
    }

    /**
     * A stored value of 0 means the dialog has not been shown yet.
     *
     * @return the first-show counter if the dialog has never been shown, otherwise the recurrence counter
     */
    public static int getShowDialogFrequency() {
        int frequency = SharePreferenceUtil.getInt(R.string.preference_rating_dialog_count);
        if (frequency == 0) {
            return FIRST_DIALOG_SHOW_COUNTER;
        } else {
            return REOCCURANCE_DIALOG_COUNTER;
        }
    }

    public static void setShowDialogFrequency(int frequency) {
        SharePreferenceUtil.putInt(R.string.preference_rating_dialog_count, frequency);
    }

    public static void showDialog(Context context) {
        final AppRatingDialogHelper ratingDialog = new AppRatingDialogHelper(context,
                context.getResources().getString(R.string.feedback_email));
        ratingDialog.setTitle(context.getResources().getString(R.string.feedback_title))
                .setRateText(context.getResources().getString(R.string.feedback_sub_title))
                .showAfter(getShowDialogFrequency());
    }

    /**
     * Extends super behavior: after showing, switch to the recurrence counter and log the appearance
     */
    @Override
    protected void show() {
        super.show();
        // Once the superclass's sharedPrefs hold "disabled" as true, a show neither moves to the
        // recurrence counter nor logs an appearance.
        boolean disabled = sharedPrefs.getBoolean("disabled", false);
        if (!disabled) {
            setShowDialogFrequency(REOCCURANCE_DIALOG_COUNTER);
            SplunkBackgroundAPIWrapper.eventLog("feedback_prompt_appeared");
        }
    }

    @Override
    public void showAfter(int numberOfAccess) {
        super.showAfter(numberOfAccess);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Positive opens the market and negative opens the feedback flow, and both call disable
        // first. Neutral only postpones: numOfAccess goes back to 0, so the count toward showAfter
        // starts over.
        if(which == DialogInterface.BUTTON_POSITIVE){
            disable();
            openMarket();
        }
        if(which == DialogInterface.BUTTON_NEUTRAL){
            SplunkBackgroundAPIWrapper.eventLog("feedback_prompt_closed");
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("numOfAccess", 0);
            editor.apply();
        }
        if(which == DialogInterface.BUTTON_NEGATIVE){
            disable();
            Api.context.feedbackIntent();
        }
        // Runs for every button, so the dialog is hidden whichever choice was made.
        alertDialog.hide();
    }

    /**
     * Writes 0 to numOfAccess in the preferences file named after the package, restarting the
     * access count as the neutral button does.
     */
    public static void resetNumOfAccessCounter(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        int numOfAccess = 0;
        editor.putInt("numOfAccess", numOfAccess);
        editor.apply();
    }
}
