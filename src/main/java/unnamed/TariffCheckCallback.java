/*
 * A true "status" opens ChangeTariffDialog with the fragment's tariffId and tariffPrice and the
 * "agrNum" read from the request body kept from the call. A false one shows the server's message
 * via showReply, and a request error goes through showError.
 */
package unnamed;

import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.TariffService;
import az.connect.myconnect.uimain.home.HomeFragment;
import az.connect.myconnect.view.ChangeTariffDialog;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * checkTariff's reply. When the change is allowed, the plans to pick from open for the contract
 * that was checked; otherwise the server's message is shown.
 */
public class TariffCheckCallback implements ApiCallBack {
    public final HomeFragment fragment;
    public final TariffService tariffService;
    public final JSONObject body;

    /**
     * body is the JSON that was checked; it must hold "agrNum", or the dialog is not opened and
     * the exception is only printed.
     */
    public TariffCheckCallback(HomeFragment fragment, TariffService tariffService, JSONObject body) {
        this.fragment = fragment;
        this.tariffService = tariffService;
        this.body = body;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                new ChangeTariffDialog(fragment.requireActivity()).showDialog(fragment.getActivity(), fragment,
                        fragment.tariffId, body.getString("agrNum"), fragment.tariffPrice);
            } else {
                ResetPortCallback.showReply(fragment.getActivity(), response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        ResetPortCallback.showError(fragment.getActivity(), error);
    }
}
