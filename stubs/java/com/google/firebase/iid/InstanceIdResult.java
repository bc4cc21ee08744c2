// Stand-in for the Firebase instance id client (see FirebaseInstanceId): the result whose token
// the app registers with its server and sends on sign-out and to the live chat.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
