/*
 * Walks the registration screen through its three fragments. The first step takes contract, email,
 * password and phone. The code step is verified with the code the backend last sent to the phone.
 * The final step takes date of birth and address. Separate tests cover an existing client, a new
 * client, refusals the server marks on fields, a wrong code, recreation, and a reply that arrives
 * after the screen is gone. The public helpers are reused by other tests. view and text look
 * inside whichever fragment is currently shown, so each must be called while the wanted step is on
 * screen.
 */
package az.connect.myconnect.uiregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.NoCache;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.HomeGuestActivity;
import az.connect.myconnect.MainActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.uiregister.finalstep.FinalStepFragment;
import az.connect.myconnect.uiregister.firststep.FinalStepGuestFragment;
import az.connect.myconnect.uiregister.firststep.RegisterFirstStepFragment;
import az.connect.myconnect.uiregister.otp.OtpFragment;
import backend.Backend;

@RunWith(AppTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void anExistingClientRegistersWithTheirContractAndReachesTheHomeScreen() {
        // The choice is the button tapped in the registration sheet, here the one for an existing
        // client.
        Activity register = openRegistration(R.id.exist_client);
        // Only nine phone digits are typed. The code step then looks up the code under the number
        // with +994 in front.
        firstStep(register, "100005", "aysel@example.com", "702223344");
        codeStep(register, "+994702223344");
        // For a contract client, the final step arrives with the names already filled from the
        // contract's account.
        assertTrue(current(register) instanceof FinalStepFragment);
        assertEquals("Aysel", text(register, R.id.nameEdit));
        assertEquals("Ismayilova", text(register, R.id.lastNameEdit));
        finalStep(register);
        // settle returns the activity the app moved to after sign-up.
        assertTrue(AppHost.settle(register) instanceof HomeActivity);
        assertEquals("ROLE_USER", UserService.getInstance(register).getRole());
    }

    @Test
    public void aNewClientRegistersWithoutAContractAndReachesTheGuestHomeScreen() {
        Activity register = openRegistration(R.id.new_client);
        // For a new client the contract field is INVISIBLE rather than GONE, so the view still
        // exists and firstStep can set it to empty.
        assertEquals(View.INVISIBLE, view(register, R.id.loginEdit).getVisibility());
        firstStep(register, "", "sabina@example.com", "551234567");
        codeStep(register, "+994551234567");
        assertTrue(current(register) instanceof FinalStepGuestFragment);
        ((EditText) view(register, R.id.nameEdit)).setText("Sabina");
        ((EditText) view(register, R.id.lastNameEdit)).setText("Aliyeva");
        ((EditText) view(register, R.id.middleNameEdit)).setText("Rauf");
        finalStep(register);
        assertTrue(AppHost.settle(register) instanceof HomeGuestActivity);
        assertEquals("ROLE_GUEST", UserService.getInstance(register).getRole());
        // A guest has no contract, so the saved login is the email.
        assertEquals("sabina@example.com", AppHost.creds().getString("login", null));
    }

    @Test
    public void anAlreadyRegisteredContractOrEmailIsMarkedOnItsField() {
        // Starting the activity with only a role extra skips the main screen and the sheet.
        Activity register = startRegistration("ROLE_USER");
        String registered = register.getString(R.string.already_registered);
        firstStep(register, "100001", "someone@example.com", "501234567");
        // String.valueOf turns a missing error into "null", so the wait keeps polling until the
        // server's refusal sets the error.
        AppHost.waitFor("the contract marked", () -> registered.equals(String.valueOf(((EditText) view(register, R.id.loginEdit)).getError())));

        // The second submission on the same fragment uses a free contract but an email that is
        // already taken, so the screen stays on the first step.
        firstStep(register, "100005", "elvin@example.com", "501234567");
        AppHost.waitFor("the email marked", () -> registered.equals(String.valueOf(((EditText) view(register, R.id.emailEdit)).getError())));
        assertTrue(current(register) instanceof RegisterFirstStepFragment);
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysOnTheCodeStep() {
        Activity register = startRegistration("ROLE_GUEST");
        firstStep(register, "", "sabina@example.com", "551234567");
        AppHost.waitFor("the code", () -> Backend.lastOtp("+994551234567") != null);
        // The resend button stays disabled while its timer runs after a code has been sent.
        assertFalse("the resend timer runs", view(register, R.id.resendSMS).isEnabled());
        // Picks whichever of two fixed codes differs from the one really sent, so the code entered
        // is always wrong.
        String wrong = Backend.lastOtp("+994551234567").equals("000000") ? "111111" : "000000";
        ((EditText) view(register, R.id.otpEditText)).setText(wrong);
        view(register, R.id.validateOtpBtn).performClick();
        // The dialog must carry the server's message, and the screen must not leave the code step.
        AppHost.waitForDialog("The code is wrong or has expired");
        assertTrue(current(register) instanceof OtpFragment);
    }

    @Test
    public void aRecreatedRegistrationKeepsItsStepAndAClosedOneIgnoresTheLateCheck() {
        // The same intent is reused below, where putExtra overwrites the role for the second
        // activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("role", "ROLE_GUEST");
        ActivityController<RegisterActivity> rotated = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        firstStep(rotated.get(), "", "sabina@example.com", "551234567");
        AppHost.waitFor("the code step", () -> current(rotated.get()) instanceof OtpFragment);
        // recreate destroys and rebuilds the activity as a configuration change would. The step
        // lets the restored fragments settle before the check.
        rotated.recreate();
        AppHost.step();
        assertTrue(current(rotated.get()) instanceof OtpFragment);

        // The contract check fails only once the user has closed the screen.
        ActivityController<RegisterActivity> closed = Robolectric.buildActivity(RegisterActivity.class,
                intent.putExtra("role", "ROLE_USER")).setup();
        // The latch holds the network thread until the screen has been closed.
        CountDownLatch left = new CountDownLatch(1);
        // Every request on this queue blocks on the latch and then fails with a ServerError, so
        // the contract check's failure can only arrive after the screen is destroyed.
        RequestQueue late = new RequestQueue(new NoCache(), request -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw new ServerError();
        });
        late.start();
        // Swapping the queue on the ApiCall instance routes the first step's contract check
        // through the delayed failing network.
        ApiCall.getInstance(closed.get()).requestQueue = late;
        firstStep(closed.get(), "100001", "someone@example.com", "501234567");
        closed.pause().stop().destroy();
        left.countDown();
        // Twenty steps give the late failure time to be delivered on the main looper. The test
        // passes if handling it on the destroyed screen throws nothing.
        for (int i = 0; i < 20; i++) {
            AppHost.step();
        }
        late.stop();
    }

    /**
     * Goes from the launch screen through the bottom bar's register item and the chosen sheet
     * button, and asserts that registration opened.
     */
    public static Activity openRegistration(int choice) {
        MainActivity main = (MainActivity) AppHost.launch();
        main.bottomAppBar.getMenu().performIdentifierAction(R.id.register, 0);
        AppHost.tapInSheet(main, "RegisterBottomDialog", choice);
        Activity register = AppHost.settle(main);
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    private static Activity startRegistration(String role) {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("role", role));
    }

    /**
     * Both password fields get the same value, so the first step only fails on contract, email or
     * phone.
     */
    public static void firstStep(Activity register, String contract, String email, String phoneDigits) {
        ((EditText) view(register, R.id.loginEdit)).setText(contract);
        ((EditText) view(register, R.id.emailEdit)).setText(email);
        ((EditText) view(register, R.id.passwordEdit)).setText("secret1");
        ((EditText) view(register, R.id.cPasswordEdit)).setText("secret1");
        ((EditText) view(register, R.id.phoneEdit)).setText(phoneDigits);
        view(register, R.id.nextButton).performClick();
    }

    /** Waits for the code that the code step sends on arrival, enters it and has it verified. */
    private static void codeStep(Activity register, String phone) {
        AppHost.waitFor("the code", () -> Backend.lastOtp(phone) != null);
        ((EditText) view(register, R.id.otpEditText)).setText(Backend.lastOtp(phone));
        view(register, R.id.validateOtpBtn).performClick();
        // Waits for any fragment other than the code step, since the final step differs between
        // the client and guest paths.
        AppHost.waitFor("the final step", () -> !(current(register) instanceof OtpFragment));
    }

    /** Picks the date of birth, gets the address from the Places search screen, and signs up. */
    private static void finalStep(Activity register) {
        view(register, R.id.dobEdit).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so 4 is May. The field shows the day, the
        // month plus one and the year, without zero padding.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.step();
        assertEquals("17-5-1990", text(register, R.id.dobEdit));

        view(register, R.id.addressEdit).performClick();
        Activity search = AppHost.settle(register);
        // The search screen's first content child holds the form: the address input is child 0 and
        // the button that returns the result is child 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("5 Nizami street, Baku");
        form.getChildAt(1).performClick();
        // Robolectric does not pass a finished activity's result back by itself, so the search
        // screen's result code and intent are forwarded to the registration screen here.
        shadowOf(register).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("5 Nizami street, Baku", text(register, R.id.addressEdit));

        view(register, R.id.signupButton).performClick();
        // A saved token shows that sign-up has completed.
        AppHost.waitFor("the token", () -> AppHost.creds().getString("token", null) != null);
    }

    private static Fragment current(Activity register) {
        // Returns the fragment currently shown in the registration activity, whatever its class.
        return AppHost.shown((FragmentActivity) register, Fragment.class);
    }

    public static View view(Activity register, int id) {
        // Fails with a NullPointerException if the shown fragment has no view yet.
        return current(register).getView().findViewById(id);
    }

    public static String text(Activity register, int id) {
        return ((TextView) view(register, id)).getText().toString();
    }
}
