/*
 * Passes each broadcast it receives on to NetworkUtility.networkStatusChange with the receiving
 * context, and ignores the intent's action and extras.
 */
package se.yo.android.bloglovincore.utility.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtility.networkStatusChange(context);
    }
}
