/*
 * Decides which Twitter connect screen the view shows and reports the login outcome. On start it
 * checks the stored token and secret. After a login callback it refreshes the provider; if signed
 * in, it uploads the credentials and shows the connected screen, and otherwise it takes the
 * failure path. Each outcome is logged as an analytics event.
 */
package se.yo.android.bloglovincore.view.fragments.friend_fragment.twitter;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.model.socialComponent.TwitterProvider;

public class TwitterConnectPresenter implements TwitterConnectContract.Presenter {
    private TwitterConnectContract.View view;
    private TwitterProvider twitterProvider;
    private Map<String, String> splunkMeta;

    public TwitterConnectPresenter(TwitterConnectContract.View view) {
        this.view = view;
        // Stays empty until the view passes its own map through onSplunkMetaUpdate.
        splunkMeta = new ArrayMap<>();
        twitterProvider = new TwitterProvider();
    }

    @Override
    public void start() {
        // Both must be non-empty; a token without a secret counts as not connected.
        if (!twitterProvider.getToken().isEmpty() && !twitterProvider.getSecret().isEmpty()) {
            view.showTwitterConnectedScreen();
        } else {
            view.showTwitterNotConnectedScreen();
        }
    }

    @Override
    public void onSplunkMetaUpdate(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }


    @Override
    public void onTwitterConnectSucceeded() {
        twitterProvider.updateWithTwitterClient();
        // A success callback alone is not enough: if the refreshed provider is not signed in, the
        // failure path runs.
        if (twitterProvider.isSignedin()) {
            BackgroundAPIWrapper.uploadTwitterKey(
                    twitterProvider.getToken(),
                    twitterProvider.getSecret(),
                    twitterProvider.getName(),
                    twitterProvider.getId());
            view.showTwitterConnectedScreen();
            SplunkBackgroundAPIWrapper.eventLog("twitter_connect_success", splunkMeta);
        } else {
            onTwitterConnectFailed();
        }
    }

    @Override
    public void onTwitterConnectFailed() {
        view.showTwitterConnectFailedScreen();
        SplunkBackgroundAPIWrapper.eventLog("twitter_connect_failure", splunkMeta);
    }
}
