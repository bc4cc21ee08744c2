// Stand-in for the internetavailabilitychecker library, which is not served: BaseActivity calls
// init(Context) on every create, then getInstance() and addInternetConnectivityListener(this).
// It reads the device's connectivity from ConnectivityManager, tells a new listener the current
// state at once, and tells every listener on each connectivity broadcast.
package com.treebo.internetavailabilitychecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker instance;

    private final Context context;
    // Callers never remove themselves (activities), so they are held weakly.
    private final List<WeakReference<InternetConnectivityListener>> listeners = new ArrayList<>();

    private InternetAvailabilityChecker(Context context) {
        this.context = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean connected = isConnected();
                for (InternetConnectivityListener listener : liveListeners()) {
                    listener.onInternetConnectivityChanged(connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Later calls keep the first instance. */
    public static void init(Context context) {
        if (instance == null) {
            instance = new InternetAvailabilityChecker(context.getApplicationContext());
        }
    }

    public static InternetAvailabilityChecker getInstance() {
        return instance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        listeners.add(new WeakReference<>(listener));
        listener.onInternetConnectivityChanged(isConnected());
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private List<InternetConnectivityListener> liveListeners() {
        List<InternetConnectivityListener> live = new ArrayList<>();
        for (int i = listeners.size() - 1; i >= 0; i--) {
            InternetConnectivityListener listener = listeners.get(i).get();
            if (listener == null) {
                listeners.remove(i);
            } else {
                live.add(0, listener);
            }
        }
        return live;
    }
}
