/*
 * Drives the profile screen of a signed-in account through the real sign-in flow. The tests cover
 * the form filled from the account, inline validation, the update request, a timed-out network and
 * the change-password dialog. openProfile signs in and waits until the form is filled. account and
 * signInError call the server through UserService, so the tests check what the server stored and
 * not only what the screen shows.
 */
package az.connect.myconnect.uimain.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.AppController;
import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.view.ChangePassDialog;
import az.connect.myconnect.view.SuccessDialog;

@RunWith(AppTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void theFormIsFilledFromTheAccountCheckedInlineAndSentAsTheUpdate() throws Exception {
        HomeActivity home = openProfile();
        // The date of birth comes back formatted as day-month-year with dashes.
        assertEquals(List.of("elvin@example.com", "Elvin", "Mammadov", "Rauf", "Baku, 10 Nizami street", "15-03-1985"),
                List.of(text(home, R.id.emailEdit), text(home, R.id.nameEdit), text(home, R.id.lastNameEdit),
                        text(home, R.id.middleNameEdit), text(home, R.id.addressEdit), text(home, R.id.dobEdit)));

        // A blank required field and a malformed email are set together, so a single confirm must
        // mark both fields rather than stop at the first error.
        field(home, R.id.middleNameEdit).setText("");
        field(home, R.id.emailEdit).setText("elvin-at-example.com");
        home.findViewById(R.id.confirmButton).performClick();
        assertEquals(home.getString(R.string.field_is_required), field(home, R.id.middleNameEdit).getError().toString());
        assertEquals(home.getString(R.string.inavlid_email), field(home, R.id.emailEdit).getError().toString());

        // The fields are made valid again and the last name is changed, so the update has a value
        // that can be checked on the server.
        field(home, R.id.middleNameEdit).setText("Rauf");
        field(home, R.id.emailEdit).setText("elvin.m@example.com");
        field(home, R.id.lastNameEdit).setText("Mammadli");
        home.findViewById(R.id.confirmButton).performClick();
        // The update completes asynchronously, and its success shows as a SuccessDialog replacing
        // whatever dialog was last shown.
        AppHost.waitFor("the reply", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        assertEquals("Profile updated", AppHost.dialogText());
        // The account is fetched back from the server; according to these assertions, its sName
        // field holds the last name.
        JSONObject account = account();
        assertEquals("elvin.m@example.com", account.getString("email"));
        assertEquals("Mammadli", account.getString("sName"));
    }

    @Test
    public void aTimedOutUpdateShowsTheNetworkError() {
        HomeActivity home = openProfile();
        // The returned queue fails each request with a TimeoutError. It is stopped at the end so
        // it does not keep running after the test.
        RequestQueue timingOut = AppHost.failingNetwork(home, new TimeoutError());
        home.findViewById(R.id.confirmButton).performClick();
        // A timeout must surface as the general network error message.
        AppHost.waitForDialog(home.getString(R.string.error_network));
        timingOut.stop();
    }

    @Test
    public void changePasswordChecksTheNewOneAndItsConfirmationInlineChangesItOnTheServerAndShowsAWrongOldOne() throws Exception {
        HomeActivity home = openProfile();

        // "short" breaks the password rule, so the dialog marks the new password and stays open.
        ChangePassDialog dialog = changePassword(home, "pass1001", "short");
        assertEquals(home.getString(R.string.inavlid_password), dialog.newPassword.getError().toString());
        assertTrue(dialog.isShowing());

        // The confirmation still holds "short", so a valid new password now fails only on the
        // mismatch.
        dialog.newPassword.setText("newpass1");
        dialog.findViewById(R.id.changePassButton).performClick();
        assertEquals(home.getString(R.string.password_not_match), dialog.newPasswordConfirm.getError().toString());
        assertTrue(dialog.isShowing());

        dialog.newPasswordConfirm.setText("newpass1");
        dialog.findViewById(R.id.changePassButton).performClick();
        AppHost.waitFor("the reply", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        assertEquals("Password changed", AppHost.dialogText());
        // After the change, signing in works with the new password and the old one gets an error.
        assertNull(signInError("newpass1"));
        assertFalse(signInError("pass1001").isEmpty());

        // The old password is no longer the current one, so the server refuses. The change dialog
        // closes and the server's message is shown in its place.
        changePassword(home, "pass1001", "another1");
        AppHost.waitFor("the refusal", () -> !(ShadowDialog.getLatestDialog() instanceof ChangePassDialog));
        assertEquals("The current password is incorrect", AppHost.dialogText());
    }

    /** Signs in on the login screen and opens the profile from the bottom bar. */
    private static HomeActivity openProfile() {
        HomeActivity home = (HomeActivity) AppHost.signIn("100001", "pass1001");
        home.bottomAppBar.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // The wait needs both the email field to exist, meaning the fragment view is inflated, and
        // its text to be non-empty, meaning the account has loaded.
        AppHost.waitFor("the filled form", () -> home.findViewById(R.id.emailEdit) != null && !text(home, R.id.emailEdit).isEmpty());
        return home;
    }

    /**
     * The confirmation is always set to the new password, so only the password rule and the
     * server's reply decide the outcome.
     */
    private static ChangePassDialog changePassword(HomeActivity home, String old, String password) {
        home.findViewById(R.id.changePassButton).performClick();
        ChangePassDialog dialog = (ChangePassDialog) ShadowDialog.getLatestDialog();
        dialog.oldPassword.setText(old);
        dialog.newPassword.setText(password);
        dialog.newPasswordConfirm.setText(password);
        dialog.findViewById(R.id.changePassButton).performClick();
        return dialog;
    }

    private static EditText field(Activity home, int id) {
        return home.findViewById(id);
    }

    private static String text(Activity home, int id) {
        return field(home, id).getText().toString();
    }

    private static JSONObject account() throws Exception {
        // Uses the token that sign-in saved in preferences, and returns the JSON that reply waits
        // for from the callback.
        return AppHost.reply("the account", cb -> UserService.getInstance(null).accountInfo(AppController.prefs.getString("token", null), cb));
    }

    /** Null when the stand-in takes the password, else its error. */
    private static String signInError(String password) throws Exception {
        // One-element arrays let the anonymous callback store its outcome where the waiting lambda
        // and the return can read it.
        JSONObject[] reply = {null};
        String[] error = {null};
        UserService.getInstance(null).login("100001", password, new ApiCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                reply[0] = result;
            }

            @Override
            public void onError(VolleyError e) {
                // String.valueOf turns a null message into the text "null", so a failure without a
                // message still counts as an error and yields a non-empty result.
                error[0] = String.valueOf(e.getMessage());
            }
        });
        // Waits until either callback has fired.
        AppHost.waitFor("the sign-in", () -> reply[0] != null || error[0] != null);
        return error[0];
    }
}
