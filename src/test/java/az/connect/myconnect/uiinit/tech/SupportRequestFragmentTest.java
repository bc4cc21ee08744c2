/*
 * Checks the support request form that the tech screen opens for a signed-in user: the limit of
 * two images, removal of an attachment by a tap, and the dialog a refused upload shows. The
 * @Before method signs in, grants the camera permission, selects the tech item in the navigation
 * menu and presses its add button. It leaves the open form in the form field for both tests.
 */
package az.connect.myconnect.uiinit.tech;

import static az.connect.myconnect.AppHost.pickImage;
import static az.connect.myconnect.AppHost.shown;
import static az.connect.myconnect.AppHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.AppController;
import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;

@RunWith(AppTestRunner.class)
public class SupportRequestFragmentTest {
    private HomeActivity home;
    private SupportRequestFragment form;

    @Before
    public void openTheFormSignedIn() {
        home = (HomeActivity) signIn("100001", "pass1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_tech));
        shown(home, TechFragment.class).addRequestButton.performClick();
        form = shown(home, SupportRequestFragment.class);
    }

    @Test
    public void aThirdImageShowsTheLimitAndATapOnAnAttachmentRemovesIt() throws IOException {
        pickImage(home, form);
        pickImage(home, form);

        // With two images attached, a third tap starts no picker activity and shows the limit text
        // in a dialog instead.
        form.attachmentButton.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.image_limit), AppHost.dialogText());

        // Tapping the first attachment removes it, so the count goes from 2 to 1, and the next
        // pick is accepted again, bringing it back to 2.
        form.attachmentsRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.step();
        assertEquals(1, form.files.size());
        pickImage(home, form);
        assertEquals(2, form.files.size());
    }

    @Test
    public void aRefusedUploadShowsTheServersError() {
        form.titleInput.setText("No signal");
        form.descriptionInput.setText("The modem light is red.");
        // Replaces the stored token so the server refuses the upload; the dialog then shows the
        // server's own message.
        AppController.prefs.edit().putString("token", "no.such.token").commit();
        // The dialog shown before sending is kept so the wait ends only when a new dialog appears.
        Dialog before = ShadowDialog.getLatestDialog();
        form.sendButton.performClick();
        AppHost.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != before);
        assertEquals("Invalid token", AppHost.dialogText());
    }
}
