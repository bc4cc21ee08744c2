/*
 * Checks the first registration step's phone field. Typed digits appear masked with the country
 * code, and pressing next marks the field with the wrong-number error unless the number passes the
 * phone rule. phoneErrorFor clears the last error, types the digits, presses next and reads back
 * the error, so each case is judged on its own.
 */
package az.connect.myconnect.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.R;
import az.connect.myconnect.uiregister.RegisterActivity;
import az.connect.myconnect.uiregister.firststep.RegisterFirstStepFragment;

@RunWith(AppTestRunner.class)
public class PhoneRuleTest {

    @Test
    public void theRegistrationPhoneFieldMasksNineDigitsAndItsRuleTakesOnlyMobilePrefixes() {
        FragmentActivity register = (FragmentActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("role", "ROLE_GUEST"));
        RegisterFirstStepFragment step = AppHost.shown(register, RegisterFirstStepFragment.class);
        String wrong = register.getString(R.string.wrong_phone_number);

        // Nine digits with a 50 prefix pass, and the field shows them in the full mask.
        assertNull(phoneErrorFor(step, "501234567"));
        assertEquals("+994 (50) 123-45-67", step.phoneEdit.getText().toString());
        // A 77 prefix is also accepted.
        assertNull(phoneErrorFor(step, "771234567"));
        // A 12 prefix is refused even though the number has nine digits.
        assertEquals(wrong, phoneErrorFor(step, "121234567"));
        // Eight digits are refused as too short, even with a valid prefix.
        assertEquals(wrong, phoneErrorFor(step, "50123456"));
    }

    private static String phoneErrorFor(RegisterFirstStepFragment step, String typed) {
        EditText phone = step.phoneEdit;
        // An error stays on the field after a click, so it is cleared first; otherwise an earlier
        // case's error would be read back.
        phone.setError(null);
        phone.setText(typed);
        step.nextButton.performClick();
        return phone.getError() == null ? null : phone.getError().toString();
    }
}
