package com.twitter.sdk.android;

// Stand-in for the Twitter kit (Fabric). There is no Twitter service: the session manager holds no
// session until a sign-in result is handed to TwitterLoginButton.onActivityResult.

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;

public class Twitter {
    private static final SessionManager sessionManager = new SessionManager();

    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    public static void logOut() {
        sessionManager.clearActiveSession();
    }
}
