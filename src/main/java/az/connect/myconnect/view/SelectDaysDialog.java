/*
 * Asks the user to pick 30, 60 or 90 days with radio buttons, then confirm or cancel. days is
 * updated as the buttons change. The callback's onAgree or onCancel runs before the dialog
 * dismisses, so a caller reading getDays inside onAgree sees the pick.
 */
package az.connect.myconnect.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import az.connect.myconnect.R;
import az.connect.myconnect.service.AttentionCallBack;

public class SelectDaysDialog extends Dialog {
    /**
     * Stays 0 until one of the radio buttons is checked.
     */
    public Integer days = 0;
    public SelectDaysDialog(@NonNull Context context) {
        super(context);
    }

    public Integer getDays() {
        return days;
    }

    /**
     * Requests the no-title feature before setContentView, so call it once per instance; the
     * dialog cannot be cancelled, leaving its two buttons as the only exits.
     */
    public void showDialog(String msg,AttentionCallBack callBack) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.select_dayes_dialog);
        Button dialogBtn = findViewById(R.id.btn_dialog_ok);
        dialogBtn.setOnClickListener(v->{
            // If OK can be tapped before any option is checked, getDays reports 0 here.
            callBack.onAgree();
            dismiss();
        });
        Button dialogCancel = findViewById(R.id.btn_dialog_cancel);
        dialogCancel.setOnClickListener(v->{
            callBack.onCancel();
            dismiss();
        });
        TextView text = findViewById(R.id.text_dialog);
        text.setText(msg);
        RadioButton sel30 = findViewById(R.id.sel30);
        RadioButton sel60 = findViewById(R.id.sel60);
        RadioButton sel90 = findViewById(R.id.sel90);
        // days follows the button that becomes checked; the one unchecked then changes nothing.
        sel30.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) return;
            dialogBtn.setEnabled(true);
            days = 30;
            System.out.println(days);
        });
        sel60.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) return;
            dialogBtn.setEnabled(true);
            days = 60;
            System.out.println(days);
        });
        sel90.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) return;
            dialogBtn.setEnabled(true);
            days = 90;
            System.out.println(days);
        });

        show();
    }
}
