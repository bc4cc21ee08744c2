package az.connect.myconnect;

public interface Common { // for use OTP
    /**
     * Callback that hands over a received one-time password as text.
     */
    interface OTPListener{
        void onOTPReceived(String otp);
    }
}
