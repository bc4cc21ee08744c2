/*
 * When the user agrees, passes the dialog, contract number, picked tariff and activity unchanged
 * to ChangeTariffDialog.sendTariffChange; cancelling does nothing.
 */
package unnamed;

import android.app.Activity;

import az.connect.myconnect.db.AllTariffs;
import az.connect.myconnect.service.AttentionCallBack;
import az.connect.myconnect.view.ChangeTariffDialog;

/**
 * Agreeing to the warning sends the change to the picked plan.
 */
public class TariffChangeAttentionListener implements AttentionCallBack {
    public final ChangeTariffDialog dialog;
    public final String agrNum;
    public final AllTariffs tariff;
    public final Activity activity;

    public TariffChangeAttentionListener(ChangeTariffDialog dialog, String agrNum, AllTariffs tariff, Activity activity) {
        this.dialog = dialog;
        this.agrNum = agrNum;
        this.tariff = tariff;
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        ChangeTariffDialog.sendTariffChange(dialog, agrNum, tariff, activity);
    }

    /**
     * Nothing is dismissed here, so the plan list stays as it was.
     */
    @Override
    public void onCancel() {
    }
}
