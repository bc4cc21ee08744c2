// Stand-in for the Firebase messaging client, which needs Google Play services and Google's
// servers. MainActivity and HomeActivity subscribe to and leave broadcast topics and log whether
// the task succeeded. Here both calls complete at once and keep the set of topics; MainActivity
// catches the exception for a missing (null) topic.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null) {
            throw new IllegalArgumentException("No topic");
        }
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        if (topic == null) {
            throw new IllegalArgumentException("No topic");
        }
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
