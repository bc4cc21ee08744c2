// Stand-in for the Firebase messaging client's service (see FirebaseMessaging).
// MFirebaseMessagingService extends it and overrides onMessageReceived and onNewToken; with no
// push servers here, whoever delivers a message or a token (a test) calls those methods.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
