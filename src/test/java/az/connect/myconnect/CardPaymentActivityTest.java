/*
 * Drives the scratch-card payment screen against the backend that AppTestRunner starts, reaching
 * it from the signed-in home screen's pay sheet, from the login screen's pay sheet, or straight
 * from an intent. Each test types a contract and a PIN, taps send and reads the message of the
 * dialog that replaces the loading one. The tests cover form validation, the billing's refusal, a
 * successful payment, an error taken from a JSON body, and a timeout. The reply comes back
 * asynchronously, so every check of it goes through reply, which waits.
 */
package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.view.SuccessDialog;

@RunWith(AppTestRunner.class)
public class CardPaymentActivityTest {

    @Test
    public void theScratchCardFromThePaySheetChecksTheFormAndShowsTheBillingsRefusal() {
        HomeActivity home = (HomeActivity) AppHost.signIn("100001", "pass1001");
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_pay));
        CardPaymentActivity cards = (CardPaymentActivity) choose(home, R.id.scratch_card);

        // The address is filled in asynchronously, so the test waits for it before checking that
        // it has the dotted four-number form.
        AppHost.waitFor("the device's address", () -> cards.ipAddress != null);
        assertTrue(cards.ipAddress, cards.ipAddress.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
        assertEquals("100001", cards.loginField.getText().toString());

        // An empty login and an 11-digit PIN both fail the form check, so each field gets its own
        // error and no request is sent.
        cards.loginField.setText("");
        cards.pinField.setText("12345678901");
        cards.findViewById(R.id.sendButton).performClick();
        assertEquals(cards.getString(R.string.field_is_required), cards.loginField.getError().toString());
        assertEquals(cards.getString(R.string.wrong_pin_format), cards.pinField.getError().toString());

        cards.loginField.setText("100001");
        // Twelve digits pass the format check, but no such card is registered, so the billing
        // refuses it and no success dialog appears.
        cards.pinField.setText("123456789012");
        cards.findViewById(R.id.sendButton).performClick();
        assertFalse(cards.findViewById(R.id.sendButton).isEnabled());
        assertEquals("The card is not valid or has already been used; nothing was paid", reply(cards));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SuccessDialog);
    }

    @Test
    public void aCardRegisteredOnTheBillingPaysTheContractTypedOnTheLoginScreensSheet() {
        // Registers a 14-digit card worth 5 before launch; the reply shows the balance after
        // payment, so the seeded balance of 100001 must be 12.50.
        backend.Backend.registerCard("12345678901234", 5);
        MainActivity main = (MainActivity) AppHost.launch();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_pay));
        CardPaymentActivity cards = (CardPaymentActivity) choose(main, R.id.scratch_card);
        // Reached from the login screen, no contract is known yet, so the login field starts
        // empty.
        assertEquals("", cards.loginField.getText().toString());

        cards.loginField.setText("100001");
        cards.pinField.setText("12345678901234");
        cards.findViewById(R.id.sendButton).performClick();

        assertEquals("5.00 AZN paid to contract 100001; balance 17.50", reply(cards));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SuccessDialog);
    }

    @Test
    public void aRefusedRequestShowsTheErrorFromItsJsonBody() {
        // The backend rejects this token and answers with a JSON error body, and the screen shows
        // that body's message.
        AppController.prefs.edit().putString("token", "no-longer-valid").apply();
        CardPaymentActivity cards = open();

        cards.pinField.setText("12345678901234");
        cards.findViewById(R.id.sendButton).performClick();

        assertEquals("Invalid token", reply(cards));
    }

    @Test
    public void aTimedOutRequestShowsTheNetworkError() {
        CardPaymentActivity cards = open();
        // The screen's requests go through a queue that fails each one with this TimeoutError,
        // which the screen maps to its generic network error string; the queue is stopped at the
        // end.
        RequestQueue timingOut = AppHost.failingNetwork(cards, new TimeoutError());

        cards.pinField.setText("12345678901234");
        cards.findViewById(R.id.sendButton).performClick();

        assertEquals(cards.getString(R.string.error_network), reply(cards));
        timingOut.stop();
    }

    /** The screen as the home screen opens it for the shown contract of an internet account. */
    private static CardPaymentActivity open() {
        // Sets the stored account type and passes the contract as the login extra, as the home
        // screen would.
        AppController.prefs.edit().putString("ABON_TYPE", "INTERNET").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardPaymentActivity.class).putExtra("login", "100001");
        return (CardPaymentActivity) AppHost.start(intent);
    }

    /** Picks the payment way on the shown pay sheet; the screen it opens. */
    private static Activity choose(AppCompatActivity host, int way) {
        // The pay sheet is a fragment found by this tag, and settle returns the activity that the
        // tap starts.
        AppHost.tapInSheet(host, "PaymentBottomDialog", way);
        return AppHost.settle(host);
    }

    /** The message of the dialog that follows the loading one. */
    private static String reply(Activity cards) {
        // The loading dialog shows first, so the wait skips both the moment with no dialog text
        // and the loading text itself.
        String loading = cards.getString(R.string.loading);
        AppHost.waitFor("the reply", () -> !AppHost.dialogText().isEmpty() && !AppHost.dialogText().equals(loading));
        return AppHost.dialogText();
    }
}
