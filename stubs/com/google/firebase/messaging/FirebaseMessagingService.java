// Stand-in for Firebase Messaging's FirebaseMessagingService: the host's side delivers by starting
// the service; an intent with a "token" extra is a new instance id token (kept and handed to
// onNewToken), any other intent is a message whose extras are its data ("from" its sender).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("token")) {
            FirebaseInstanceId.getInstance().setToken(intent.getStringExtra("token"));
            onNewToken(intent.getStringExtra("token"));
        } else if (intent != null && intent.getExtras() != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : intent.getExtras().keySet())
                if (!key.equals("from")) data.put(key, String.valueOf(intent.getExtras().get(key)));
            onMessageReceived(new RemoteMessage(intent.getStringExtra("from"), data));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
