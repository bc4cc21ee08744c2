/*
 * Shows a non-cancelable success message on this dialog instance. Its button closes the dialog and
 * also finishes the calling activity when that is a card-payment or forgot-password screen.
 */
package az.connect.myconnect.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import az.connect.myconnect.CardPaymentActivity;
import az.connect.myconnect.ForgotPasswordActivity;
import az.connect.myconnect.R;

public class SuccessDialog extends Dialog {
    public SuccessDialog(@NonNull Context context) {
        super(context);
    }

    public void showDialog(Activity activity, String msg) {
        // Comes before setContentView, so showDialog works once per instance; on any other
        // activity the button only dismisses.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.success_dialog);
        TextView text = findViewById(R.id.text_dialog);
        text.setText(msg);
        Button dialogBtn = findViewById(R.id.btn_dialog);
        dialogBtn.setOnClickListener(v -> {
            if (activity instanceof CardPaymentActivity)
                activity.finish();
            if (activity instanceof ForgotPasswordActivity)
                activity.finish();
            dismiss();
        });
        show();
    }
}
