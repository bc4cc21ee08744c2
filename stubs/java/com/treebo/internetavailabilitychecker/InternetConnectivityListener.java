// Stand-in for the internetavailabilitychecker library, which is not served: the callback that
// BaseActivity implements to hear whether the device is online.
package com.treebo.internetavailabilitychecker;

public interface InternetConnectivityListener {

    void onInternetConnectivityChanged(boolean isConnected);
}
