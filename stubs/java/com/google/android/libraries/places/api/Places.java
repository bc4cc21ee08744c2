// Stand-in for the Google Places client. The served Places (6.x) no longer has the autocomplete
// screen the app starts, and Places is Google's online service. FinalStepFragment,
// FinalStepGuestFragment and ProfileFragment initialize it once with the api_key string and
// create a client they do not use further.
package com.google.android.libraries.places.api;

import android.content.Context;

public class Places {

    private static String apiKey;

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static void createClient(Context context) {
    }
}
