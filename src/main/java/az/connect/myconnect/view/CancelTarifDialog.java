/*
 * Shows a non-cancelable prompt with a message, a switch that enables or disables OK, and a cancel
 * button. OK calls onAgree and cancel calls onCancel, each before the dialog is dismissed.
 */
package az.connect.myconnect.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import az.connect.myconnect.R;
import az.connect.myconnect.service.AttentionCallBack;

public class CancelTarifDialog extends Dialog {
    public CancelTarifDialog(@NonNull Context context) {
        super(context);
    }

    public void showDialog(String msg, AttentionCallBack attentionCallBack) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setContentView(R.layout.cancel_tariff_dialog);
        TextView dialogText = findViewById(R.id.text_dialog);
        dialogText.setText(msg);

        Button btnOk = findViewById(R.id.btn_dialog_ok);
        // The callback runs before dismiss, while the dialog is still showing.
        btnOk.setOnClickListener(v -> {
            attentionCallBack.onAgree();
            this.dismiss();
        });
        final Button btnCancel = findViewById(R.id.btn_dialog_cancel);
        btnCancel.setOnClickListener(view -> {
            attentionCallBack.onCancel();
            this.dismiss();
        });

        Switch agreement = findViewById(R.id.switch1);

        // Each toggle copies the switch into OK's enabled state; before any toggle, OK has the
        // enabled state the layout gives it.
        agreement.setOnCheckedChangeListener((buttonView, isChecked)->{
            btnOk.setEnabled(isChecked);
        });

        this.show();
    }
}
