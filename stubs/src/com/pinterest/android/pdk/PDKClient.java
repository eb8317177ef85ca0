package com.pinterest.android.pdk;

// Stand-in for the Pinterest SDK (PDK). There is no Pinterest service: nobody is signed in, so
// there is no access token and every login fails.

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class PDKClient {
    private static PDKClient instance;

    public static synchronized PDKClient getInstance() {
        if (instance == null) {
            instance = new PDKClient();
        }
        return instance;
    }

    public String getAccessToken() {
        return null;
    }

    public void login(Context context, List<String> permissions, PDKCallback callback) {
        callback.onFailure(new PDKException("Pinterest is not available"));
    }

    /**
     * No login is ever started, so no result belongs to this client.
     */
    public void onOauthResponse(int requestCode, int resultCode, Intent data) {
    }
}
