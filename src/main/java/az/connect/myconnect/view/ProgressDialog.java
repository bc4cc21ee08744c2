/*
 * Holds one non-cancelable progress message per instance, showing the given text until closeDialog
 * is called.
 */
package az.connect.myconnect.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import az.connect.myconnect.R;

public class ProgressDialog {
    public Dialog dialog;

    /**
     * Does nothing before the first showDialog, while dialog is still null.
     */
    public void closeDialog(){
        if(dialog != null)
            dialog.dismiss();
    }

    public void showDialog(Activity activity, String msg) {
        System.out.println(" BLAAAAAAAAAAAAAA");
         // An earlier dialog still open is closed before it is replaced.
         closeDialog();
         dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        // The back key cannot close it, so closeDialog is the only way to remove it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_dialog);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(msg);
        dialog.show();
    }
}
