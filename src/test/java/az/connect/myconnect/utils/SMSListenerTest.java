package az.connect.myconnect.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import az.connect.myconnect.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SMSListenerTest {

    @Test
    public void anIncomingSmsHandsItsSenderToTheBoundListener() {
        String[] received = {null};
        SMSListener.bindListener(otp -> received[0] = otp);
        // A 3GPP SMS-DELIVER from +994501234567 saying "hellohello": no service centre, first octet,
        // the sender's 12 digits in swapped semi-octets, protocol, 7-bit coding, time stamp, length, text.
        byte[] pdu = HexFormat.of().parseHex("0004" + "0C91995410325476" + "0000" + "42506021430000" + "0AE8329BFD4697D9EC37");
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu});
        sms.putExtra("format", "3gpp");

        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("+994501234567", received[0]);
    }
}
