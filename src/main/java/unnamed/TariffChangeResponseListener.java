/*
 * Both outcomes first dismiss the plan dialog, then show the reply with ResetPortCallback's shared
 * helpers. A success also sends a broadcast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import az.connect.myconnect.AppController;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.view.ChangeTariffDialog;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * changeTariff's reply shown, and the home screen reloads the account; the plan list is closed
 * either way.
 */
public class TariffChangeResponseListener implements ApiCallBack {
    public final ChangeTariffDialog dialog;
    public final Activity activity;

    public TariffChangeResponseListener(ChangeTariffDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        dialog.dismiss();
        ResetPortCallback.showReply(activity, response);
        // Sent for any successful reply, even one whose "status" is false, since showReply only
        // chooses which dialog to show.
        activity.sendBroadcast(new Intent(AppController.ABON_TYPE));
    }

    @Override
    public void onError(VolleyError error) {
        dialog.dismiss();
        ResetPortCallback.showError(activity, error);
    }
}
