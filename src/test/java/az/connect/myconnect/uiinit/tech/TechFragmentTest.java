/*
 * Follows one support request from start to end. It opens the tech list of a signed-in user,
 * triggers the required-field errors of the form, sends the form with two images, closes the
 * result dialog, and goes back to the list. The list holds one request at first, so the new one is
 * expected at index 1 with its ticket number and both files. The tech fragment is looked up again
 * after going back, because the list shown then is read from that instance.
 */
package az.connect.myconnect.uiinit.tech;

import static az.connect.myconnect.AppHost.pickImage;
import static az.connect.myconnect.AppHost.shown;
import static az.connect.myconnect.AppHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.model.SupportRequest;

@RunWith(AppTestRunner.class)
public class TechFragmentTest {

    @Test
    public void aSupportRequestWithTwoImagesIsSentAndThenListedWithItsFiles() throws IOException {
        HomeActivity home = (HomeActivity) signIn("100001", "pass1001");
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_tech));
        TechFragment tech = shown(home, TechFragment.class);
        // The user also has a SERVICE request, which this list leaves out.
        AppHost.waitFor("the support requests", () -> AppHost.texts(tech.requestsRecycler).contains("Slow internet"));
        // Exactly one row, though the account has two requests, proves the list keeps only the
        // support kind.
        assertEquals(1, tech.requestAdapter.getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tech.addRequestButton.performClick();
        SupportRequestFragment form = shown(home, SupportRequestFragment.class);
        // Once the form has replaced the list, the list's LiveData has no observers left, so
        // replies arriving meanwhile reach no view.
        assertFalse(tech.viewModel.requestsLiveData.hasObservers());
        // The internet type is chosen when the form opens.
        assertTrue(form.internetRadio.isChecked());
        // Sending with both fields empty sets the same required-field error on the title and on
        // the description.
        form.sendButton.performClick();
        assertEquals(home.getString(R.string.field_is_required), form.titleInput.getError().toString());
        assertEquals(home.getString(R.string.field_is_required), form.descriptionInput.getError().toString());

        form.titleInput.setText("No signal");
        form.descriptionInput.setText("The modem light is red.");
        pickImage(home, form);
        pickImage(home, form);
        // The dialog shown before sending is kept so the wait ends only on the result dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        form.sendButton.performClick();
        AppHost.waitFor("the result", () -> ShadowDialog.getLatestDialog() != before);
        Dialog result = ShadowDialog.getLatestDialog();
        // The number 5 comes from the server's reply and reappears in the ticket number checked
        // below.
        assertEquals("Request 5 registered", AppHost.dialogText());

        // Closing the result dialog and pressing back returns to the tech list, which loads the
        // requests again.
        result.findViewById(R.id.btn_dialog).performClick();
        home.getOnBackPressedDispatcher().onBackPressed();
        TechFragment list = shown(home, TechFragment.class);
        AppHost.waitFor("the new request", () -> AppHost.texts(list.requestsRecycler).contains("No signal"));
        SupportRequest sent = list.requestAdapter.getData().get(1);
        // The ticket number is the request_no string, a space, then the number from the reply.
        assertEquals(home.getString(R.string.request_no) + " 5", sent.getTicketNo());
        assertEquals(2, sent.getFiles().size());
    }
}
