package unnamed;

import android.app.Activity;

import az.connect.myconnect.db.AllTariffs;
import az.connect.myconnect.view.ChangeTariffDialog;

/**
 * The TV branch's name for the same confirmation: agreeing sends the change.
 */
public class TvTariffChangeAttentionListener extends TariffChangeAttentionListener {

    public TvTariffChangeAttentionListener(ChangeTariffDialog dialog, String agrNum, AllTariffs tariff, Activity activity) {
        super(dialog, agrNum, tariff, activity);
    }
}
