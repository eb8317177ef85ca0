package com.google.android.gms.gcm;

// Stand-in for Google Play services GCM: the receiver of com.google.android.c2dm.intent.RECEIVE.
// There is no push service; a broadcast sent to it is handed to the app's service that the
// manifest declares for the same action (its GcmListenerService).

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(intent.getAction());
        serviceIntent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services == null || services.isEmpty()) {
            return;
        }
        ResolveInfo service = services.get(0);
        serviceIntent.setComponent(new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name));
        if (intent.getExtras() != null) {
            serviceIntent.putExtras(intent.getExtras());
        }
        context.startService(serviceIntent);
    }
}
