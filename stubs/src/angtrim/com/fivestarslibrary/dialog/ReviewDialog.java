package angtrim.com.fivestarslibrary.dialog;

// Stand-in for FiveStarsLibrary's rating prompt: counts accesses in the package-named preferences
// ("numOfAccess"), shows a plain three-button dialog once the count is reached unless "disabled"
// is set. Its subclass handles the buttons (onClick from BaseReviewDialog).

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public abstract class ReviewDialog extends BaseReviewDialog {
    protected Context context;
    protected SharedPreferences sharedPrefs;
    protected AlertDialog alertDialog;
    private String title;
    private String rateText;

    /**
     * The support address is for the library's own feedback mail, which the app replaces.
     */
    public ReviewDialog(Context context, String supportEmail) {
        this.context = context;
        this.sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public ReviewDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ReviewDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    /**
     * Counts this access and shows the dialog once numberOfAccess accesses have been counted.
     */
    public void showAfter(int numberOfAccess) {
        int numOfAccess = sharedPrefs.getInt("numOfAccess", 0) + 1;
        sharedPrefs.edit().putInt("numOfAccess", numOfAccess).apply();
        if (numOfAccess >= numberOfAccess) {
            show();
        }
    }

    protected void show() {
        if (sharedPrefs.getBoolean("disabled", false)) {
            return;
        }
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setPositiveButton("Rate", this)
                .setNeutralButton("Later", this)
                .setNegativeButton("Feedback", this)
                .create();
        alertDialog.show();
    }

    protected void disable() {
        sharedPrefs.edit().putBoolean("disabled", true).apply();
    }

    /**
     * Opens the app's store page, in the store app when there is one, else on the web.
     */
    protected void openMarket() {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
