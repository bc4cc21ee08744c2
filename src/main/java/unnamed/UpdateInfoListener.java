/*
 * Given the app update info, calls showUpdateDownloaded on the home fragment only when the install
 * status is DOWNLOADED; any other status does nothing.
 */
package unnamed;

import az.connect.myconnect.uimain.home.HomeFragment;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * An update that finished downloading while the app was away offers the restart.
 */
public class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final HomeFragment fragment;

    public UpdateInfoListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Statuses such as DOWNLOADING or INSTALLED show nothing.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            fragment.showUpdateDownloaded();
        }
    }
}
