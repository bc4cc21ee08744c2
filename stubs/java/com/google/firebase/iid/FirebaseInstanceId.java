// Stand-in for the Firebase instance id client: the served one gets its token only through
// Google Play services and Google's servers, and neither is here. AppController, HomeActivity
// and HomeGuestActivity call FirebaseInstanceId.getInstance().getInstanceId() and read the
// token when the task succeeds. Here the token is made on the device once (a random UUID) and
// kept in the app's SharedPreferences. The callers hand over no Context, so the running
// application is taken from the framework (ActivityThread.currentApplication()).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            SharedPreferences prefs = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).apply();
            }
            return Tasks.forResult(new InstanceIdResult(token));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
