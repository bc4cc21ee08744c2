/*
 * Receives incoming SMS broadcasts and hands the body of the first PDU to whichever OTP listener
 * is currently bound. Listeners are bound and cleared through the static bindListener and
 * unbindListener pair.
 */
package az.connect.myconnect.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import az.connect.myconnect.Common;

public class SMSListener extends BroadcastReceiver {

    public static Common.OTPListener otpListener;

    public static void bindListener(Common.OTPListener listener) {
        otpListener = listener;
    }

    public static void unbindListener(){
        otpListener = null;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Object[] pdus = new Object[0];
        if (bundle != null) {
            pdus = (Object[]) bundle.get("pdus");
        }

        // Only the first PDU is decoded, so for a multipart message the listener receives just the
        // first part.
        if (pdus != null && pdus.length > 0) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[0], "3gpp");
            // The static field is read into a local once, so an unbind between the null check and
            // the call cannot cause a NullPointerException.
            Common.OTPListener listener = otpListener;
            if (listener != null) {
                listener.onOTPReceived(sms.getMessageBody());
            }
        }
    }
}
