package unnamed;

import android.view.View;

import az.connect.myconnect.view.OtpEditText;

/**
 * Keeps the cursor after the last digit, then passes the click on to the listener the caller set.
 */
public class OtpClickListener implements View.OnClickListener {
    public final OtpEditText editText;

    public OtpClickListener(OtpEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
        if (editText.clickListener != null) {
            editText.clickListener.onClick(v);
        }
    }
}
