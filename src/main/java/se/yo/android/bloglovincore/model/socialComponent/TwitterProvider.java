/*
 * Caches the signed-in Twitter user's name, id, token and secret from the SDK's active session.
 * The constructor reads them once, and updateWithTwitterClient can be called again to refresh
 * them. signout clears both the SDK session and the cached values. The getters return "" in place
 * of null, which isSignedin relies on.
 */
package se.yo.android.bloglovincore.model.socialComponent;

import com.crashlytics.android.Crashlytics;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Fabric;

import se.yo.android.bloglovincore.model.api.Api;

public class TwitterProvider {

    private String token, secret, id, name;

    public TwitterProvider() {
        updateWithTwitterClient();
    }


    public void updateWithTwitterClient() {
        TwitterSession session;
        // An IllegalStateException from the SDK is handled by initialising Fabric with the Twitter
        // kit and Crashlytics using Api.context, then reading the session again.
        try {
            session = Twitter.getSessionManager().getActiveSession();
        } catch (IllegalStateException e) {
            Fabric.with(Api.context, new Twitter(new TwitterAuthConfig(
                    "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET")), new Crashlytics());
            session = Twitter.getSessionManager().getActiveSession();
        }

        // With no active session the cached fields keep their previous values.
        if (session == null)
            return;

        TwitterAuthToken token = session.getAuthToken();

        this.name = session.getUserName();
        // Concatenation turns the numeric user id into a string, so 42 becomes "42".
        this.id = "" + session.getUserId();
        if (token != null) {
            this.token = token.token;
            this.secret = token.secret;
        }
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getSecret() {
        return secret == null ? "" : secret;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * Requires both token and secret to be non-empty; name and id are not checked.
     */
    public boolean isSignedin() {
        return !getToken().isEmpty() && !getSecret().isEmpty();
    }

    public void signout() {
        Twitter.getSessionManager().clearActiveSession();
        Twitter.logOut();
        token = secret = id = name = null;
    }
}
