/*
 * Lazily created singleton that posts tariff operations with a Bearer token to the portal through
 * its own ApiCall. It passes the JSON reply or the error straight to the callback.
 */
package az.connect.myconnect.service;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

public class TariffService {
    public static TariffService instance;
    public ApiCall apiCall;
    public final Context context;

    public TariffService(Context context) {
        apiCall = new ApiCall(context);
        this.context = context;
    }

    public static synchronized TariffService getInstance(final Context context) {
        if (instance == null) {
            instance = new TariffService(context);
        }
        return instance;
    }

    public void changeTariff(JSONObject body, String token,  final ApiCallBack callback) {
        apiCall.makeJsonRequest(context, body, token, Request.Method.POST, "https://portal.example:8443/changeTariff", response -> callback.onSuccess(response), error -> {
            callback.onError(error);
        });
    }
    /**
     * method becomes the last path segment, so "checkTariff" posts to the checkTariff endpoint and
     * "changeTariff" does the same as changeTariff.
     */
    public void tariffAction(JSONObject body, String token,String method,final ApiCallBack callback) {
        apiCall.makeJsonRequest(context, body, token, Request.Method.POST, "https://portal.example:8443/" + method, callback::onSuccess, error -> {
            callback.onError(error);
        });
    }
}
