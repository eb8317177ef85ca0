/*
 * Main-thread Handler, connectivity check and toast messaging that BaseActivity implements.
 */
package se.yo.android.bloglovincore.activity;

import android.os.Handler;

public interface BaseActivityInterface{

    Handler getHandler();

    boolean hasNetworkConnection();

    void toast(String text);

}
