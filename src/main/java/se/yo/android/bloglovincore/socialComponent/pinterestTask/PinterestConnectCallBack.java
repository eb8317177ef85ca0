/*
 * Callback contract for Pinterest connect work: it reports the connect attempt, its outcome (a
 * success with an access token, a failure or a rejection), the start and end of token submission,
 * and the start and end of fetching recommended blogs.
 */
package se.yo.android.bloglovincore.socialComponent.pinterestTask;

public interface PinterestConnectCallBack {


    void onPinterestConnectStarted();

    void onPinterestConnectSucceeded(String accessToken);

    void onPinterestConnectFailed();

    void onPinterestConnectAttemptFailed();

    void onPinterestConnectAttempt();

    void onSubmitPinterestTokenStarted();

    void onSubmitPinterestTokenComplete();

    void onGetPinterestRecommendedBlogStarted();

    void onGetPinterestRecommendedBlogComplete();

    void onPinterestRejected();

}
