/*
 * Base screen for the app's activities. The parent class supplies locale handling, and onCreate
 * registers each activity as a listener on the shared InternetAvailabilityChecker.
 */
package az.connect.myconnect;

import android.os.Bundle;

import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity;

public class BaseActivity extends LocaleAwareCompatActivity implements InternetConnectivityListener {

    public InternetAvailabilityChecker internetChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the InternetAvailabilityChecker
        InternetAvailabilityChecker.init(this);
        internetChecker = InternetAvailabilityChecker.getInstance();
        internetChecker.addInternetConnectivityListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
    }
}
