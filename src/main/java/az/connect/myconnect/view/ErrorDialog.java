/*
 * Shows a non-cancelable message box whose one button acts according to the calling activity's
 * type: it closes that activity, returns to the start screen or opens payment. nomaney steers the
 * register and home cases and is read when the button is tapped. The box on screen is a separate
 * Dialog built on the activity, not this instance.
 */
package az.connect.myconnect.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import az.connect.myconnect.AppController;
import az.connect.myconnect.CardPaymentActivity;
import az.connect.myconnect.ForgotPasswordActivity;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.HomeGuestActivity;
import az.connect.myconnect.MainActivity;
import az.connect.myconnect.PaymentActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.uiregister.RegisterActivity;

public class ErrorDialog extends Dialog {

    /**
     * Read only inside the button handler, so a value set after showDialog still takes effect.
     */
    public boolean nomaney = false;

    public ErrorDialog(@NonNull Context context) {
        super(context);
    }

    public boolean isNomaney() {
        return nomaney;
    }

    public void setNomaney(boolean nomaney) {
        this.nomaney = nomaney;
    }

    public void showDialog(Activity activity, String msg) {
        System.out.println(activity.getLocalClassName() + " Actrivity");
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_dialog);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(msg);
        Button dialogBtn = dialog.findViewById(R.id.btn_dialog);
        dialogBtn.setOnClickListener(v -> {
            if (activity instanceof ForgotPasswordActivity) {
                activity.finish();
            } else if (activity instanceof RegisterActivity) {
                // Without nomaney, a register screen only closes the box.
                if (nomaney) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            } else if (activity instanceof CardPaymentActivity) {
                activity.finish();
            } else if (activity instanceof HomeActivity || activity instanceof HomeGuestActivity) {
                // msg must not be null here. An "Unauthorized" or empty message signs the user
                // out, clears stored preferences and opens MainActivity. If nomaney is also set,
                // PaymentActivity is started after it, so both launches happen.
                if (msg.equals("Unauthorized") || msg.isEmpty()) {
                    if (activity instanceof HomeActivity)
                        ((HomeActivity) activity).signOut();
                    if (activity instanceof HomeGuestActivity) {
                        ((HomeGuestActivity) activity).signOut();
                    }

                    AppController.delPrefs();

                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                if (nomaney)
                    activity.startActivity(new Intent(activity, PaymentActivity.class));
            }
            dialog.dismiss();
        });
        dialog.show();
    }

}
