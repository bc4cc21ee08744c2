/*
 * Checks that an SMS arriving during the code step fills in the code. Registration is opened as a
 * new client and the code the backend sent is read. A hand-built SMS_RECEIVED broadcast carrying
 * that code is then sent to the application. Afterwards the code field must hold the code and the
 * verify button must be enabled.
 */
package az.connect.myconnect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.R;
import az.connect.myconnect.uiregister.RegisterActivityTest;
import backend.Backend;

@RunWith(AppTestRunner.class)
public class SMSListenerTest {

    @Test
    public void theCodeArrivingBySmsDuringRegistrationFillsTheCodeFieldAndEnablesVerify() {
        Activity register = RegisterActivityTest.openRegistration(R.id.new_client);
        RegisterActivityTest.firstStep(register, "", "sabina@example.com", "551234567");
        AppHost.waitFor("the code", () -> Backend.lastOtp("+994551234567") != null);
        String code = Backend.lastOtp("+994551234567");
        // Verify stays disabled until a full code has been entered.
        assertFalse(RegisterActivityTest.view(register, R.id.validateOtpBtn).isEnabled());

        // The broadcast carries the raw PDUs under "pdus" and their encoding under "format", the
        // extras that the platform's SMS parsing reads.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{deliverPdu(code)});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // The step lets the broadcast reach its receiver on the main looper before the field is
        // checked.
        AppHost.step();

        assertEquals(code, RegisterActivityTest.text(register, R.id.otpEditText));
        assertTrue(RegisterActivityTest.view(register, R.id.validateOtpBtn).isEnabled());
    }

    /**
     * A 3GPP SMS-DELIVER from +994501234567 with the text in UCS-2: no service centre, first octet,
     * the sender's 12 digits in swapped semi-octets, protocol, coding, time stamp, length, text.
     */
    private static byte[] deliverPdu(String text) {
        // UCS-2 text is two bytes per character, so a six-digit code gives 12 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The length octet is the body's byte count as two hex digits, for example 12 becomes 0C,
        // since UCS-2 user data length counts octets.
        return HexFormat.of().parseHex("0004" + "0C91995410325476" + "0008" + "42506021430000"
                + String.format("%02X", body.length) + HexFormat.of().formatHex(body));
    }
}
