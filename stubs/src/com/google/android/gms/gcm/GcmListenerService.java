package com.google.android.gms.gcm;

// Stand-in for Google Play services GCM: the service that gets a push message. Each start intent
// is one message: extra "from" is the sender, "gcm.notification.*" extras form the "notification"
// bundle, all other extras are data. There is no push service behind it.

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            String from = extras.getString("from");
            Bundle data = new Bundle();
            Bundle notification = new Bundle();
            for (String key : extras.keySet()) {
                if (key.equals("from")) {
                    continue;
                }
                if (key.startsWith(NOTIFICATION_PREFIX)) {
                    notification.putString(key.substring(NOTIFICATION_PREFIX.length()), extras.getString(key));
                } else {
                    data.putString(key, extras.getString(key));
                }
            }
            if (!notification.isEmpty()) {
                data.putBundle("notification", notification);
            }
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
