package com.twitter.sdk.android.core.identity;

// Stand-in for the Twitter kit's login button. There is no Twitter service: a tap fails at once,
// and a sign-in succeeds only when a result carrying a session is handed to onActivityResult.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    /**
     * Extras of a sign-in result: token and secret are required, user id and name optional.
     */
    public static final String EXTRA_TOKEN = "twitter_token";
    public static final String EXTRA_SECRET = "twitter_secret";
    public static final String EXTRA_USER_ID = "twitter_user_id";
    public static final String EXTRA_USER_NAME = "twitter_user_name";

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.failure(new TwitterException("Twitter is not available"));
                }
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /**
     * Results without a token and secret are not sign-in results and are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null
                || !data.hasExtra(EXTRA_TOKEN) || !data.hasExtra(EXTRA_SECRET)) {
            return;
        }
        TwitterSession session = new TwitterSession(
                new TwitterAuthToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_SECRET)),
                data.getLongExtra(EXTRA_USER_ID, 0L), data.getStringExtra(EXTRA_USER_NAME));
        Twitter.getSessionManager().setActiveSession(session);
        if (callback != null) {
            callback.success(new Result<>(session));
        }
    }
}
