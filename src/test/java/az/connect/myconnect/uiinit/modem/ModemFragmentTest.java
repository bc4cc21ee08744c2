/*
 * Opens the modem screen from the drawer and taps rows of its guide list. With storage permission
 * granted, a tap selects only that row, writes the guide's text to a file in the public Downloads
 * directory and toasts the file's path. Without it, the screen asks for the permission through an
 * activity that Dexter starts, once on opening and again on a tap, and a denial writes nothing.
 */
package az.connect.myconnect.uiinit.modem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.R;

@RunWith(AppTestRunner.class)
public class ModemFragmentTest {
    /**
     * Titles in list order, and index 1 is the fiber terminal guide whose file the first test
     * expects.
     */
    private static final List<String> MODEMS = List.of("TV box T3: setup guide", "Fiber terminal F2: setup guide", "DSL router A1: setup guide");

    @Test
    public void withStoragePermissionATapSavesTheModemsFileInDownloads() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView list = openModems(AppHost.launch());

        list.getChildAt(1).performClick();
        AppHost.step();
        // Only the tapped row is selected.
        assertEquals(List.of(false, true, false), List.of(list.getChildAt(0).isSelected(), list.getChildAt(1).isSelected(), list.getChildAt(2).isSelected()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fiber-ont-f2.txt");
        // The test polls for the file and does not expect it right after the tap.
        AppHost.waitFor("the saved file", saved::exists);
        assertEquals("Fiber terminal F2 setup\n1. Connect the fiber cable to PON.\n2. Wait until the LOS light is off.\n",
                new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // The toast text is the saved file's absolute path.
        assertEquals(saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoragePermissionATapAsksForItAndSavesNothing() {
        RecyclerView list = openModems(AppHost.launch());
        // Declining the request made on opening means the permission is still missing when the row
        // is tapped.
        deny(asked()); // the screen asks once when it opens

        list.getChildAt(0).performClick();
        // The tap must start a new request activity.
        Activity request = asked();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(request).getLastRequestedPermission().requestedPermissions);
        deny(request);
        // The file a granted tap on row 0 would write must not exist.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tv-box-t3.txt").exists());
    }

    private static RecyclerView openModems(Activity activity) {
        AppHost.drawer(activity, R.id.nav_modem);
        AppHost.waitFor("the modem list", () -> activity.findViewById(R.id.modemsRV) != null
                && AppHost.texts(activity.findViewById(R.id.modemsRV)).equals(MODEMS));
        return activity.findViewById(R.id.modemsRV);
    }

    /** The screen Dexter starts to ask the system for the permission. */
    private static Activity asked() {
        // Robolectric records activities the app starts, and the next one is the permission
        // request screen, which start then brings up.
        return AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The user declines in the system's permission dialog. */
    private static void deny(Activity request) {
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        // One denied result, answering the single permission that was asked for.
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the app act on the denial.
        AppHost.step();
    }
}
