package se.yo.android.bloglovincore.listener.feedbackReviewListener;

import angtrim.com.fivestarslibrary.NegativeReviewListener;

/**
 * The listener that will be used to set the callback when the user gives a poor rating on the app
 * rating pop in.
 */
// TODO Clean up

public class AppRatingNegativeReviewListener implements NegativeReviewListener {
    /**
     * Low ratings are accepted and produce no screen and no event.
     */
    @Override
    public void onNegativeReview(int stars) {
    }
}
