/*
 * Checks the password-reset screen against the backend. Reached from the login screen, it carries
 * over the login typed there, and each send shows a dialog with the server's answer: either the
 * success text with the masked phone number or an error.
 */
package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ForgotPasswordActivityTest {

    @Test
    public void aKnownLoginFromTheLoginScreenGetsTheSuccessDialogWithTheServersMessage() {
        Activity main = AppHost.launch();
        ((EditText) main.findViewById(R.id.loginEdit)).setText("100001");
        // The login typed on the login screen must appear in the reset screen's own field.
        main.findViewById(R.id.forgotPassword).performClick();
        Activity forgot = AppHost.settle(main);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        assertEquals("100001", ((EditText) forgot.findViewById(R.id.loginEdit)).getText().toString());

        forgot.findViewById(R.id.sendButton).performClick();
        // The expected text is the app's format string filled with the masked number the backend
        // returns for 100001.
        String sent = forgot.getString(R.string.a_new_password_sended, "+994*****2233");
        AppHost.waitForDialog(sent);
    }

    @Test
    public void anUnknownContractOrOneNotInTheAppGetsTheErrorDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class);
        Activity forgot = AppHost.start(intent.putExtra("login", "999999"));
        forgot.findViewById(R.id.sendButton).performClick();
        // 999999 is no contract at all, while 100005 exists but has no app account, so each gets a
        // different message.
        AppHost.waitForDialog(forgot.getString(R.string.invalid_contract));

        ((EditText) forgot.findViewById(R.id.loginEdit)).setText("100005");
        forgot.findViewById(R.id.sendButton).performClick();
        AppHost.waitForDialog("Contract 100005 is not registered in the app");
    }
}
