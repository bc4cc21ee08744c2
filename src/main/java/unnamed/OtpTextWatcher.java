package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import az.connect.myconnect.uiregister.otp.OtpFragment;

/**
 * Disables the validate button whenever the code gets shorter than a full code; the field's
 * complete listener enables it once every box is filled.
 */
public class OtpTextWatcher implements TextWatcher {
    /**
     * The codes sent by SMS have six digits, as many as OtpEditText draws by default.
     */
    public static final int OTP_LENGTH = 6;

    public final OtpFragment fragment;

    public OtpTextWatcher(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() < OTP_LENGTH) {
            fragment.validateButton.setEnabled(false);
        }
    }
}
