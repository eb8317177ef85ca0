package se.yo.android.bloglovincore.listener.feedbackReviewListener;

import android.content.Context;
import android.content.Intent;

import angtrim.com.fivestarslibrary.ReviewListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import se.yo.android.bloglovincore.view.activity.AppFeedbackActivity;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;

/**
 * The listener that will be used to set the callback when the user gives a lot of stars on the app
 * rating pop in.
 */

// TODO Clean up
public class AppRatingPositiveReviewListener implements ReviewListener {

    private WeakReference<Context> contextWeakReference = null;

    public AppRatingPositiveReviewListener(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public void onReview(int stars) {
        // If the context has been collected, neither the event nor the feedback screen happens.
        Context context = contextWeakReference.get();
        if (context != null) {
            Intent intent = new Intent(context, AppFeedbackActivity.class);
            // 4 or 5 stars send FEEDBACK_VALUE 0, and anything lower sends 1. For example, 3 stars
            // gives 1.
            if (stars >= 4) {
                intent.putExtra("FEEDBACK_VALUE", 0);
            } else {
                intent.putExtra("FEEDBACK_VALUE", 1);
            }
            HashMap<String, String> splunkMeta = new HashMap<>(1);
            // The star count is logged as a string under "type", for example "5", before the
            // feedback screen opens.
            splunkMeta.put("type", stars + "");
            SplunkBackgroundAPIWrapper.eventLog("feedback_rating", splunkMeta);
            context.startActivity(intent);
        }
    }
}
