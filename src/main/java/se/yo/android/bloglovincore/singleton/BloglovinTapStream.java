/*
 * Starts the Tapstream SDK with a default Config, reading the account name and SDK credential from
 * the app's string resources.
 */
package se.yo.android.bloglovincore.singleton;

import android.app.Application;

import com.tapstream.sdk.Config;
import com.tapstream.sdk.Tapstream;

import se.yo.android.bloglovin.R;

public class BloglovinTapStream {

    public static void initTabStream(Application application){
        Config config = new Config();

        Tapstream.create(application, application.getApplicationContext().getString(R.string.ts_account_name), application.getApplicationContext().getString(R.string.ts_sdk_secret), config);
    }

}
