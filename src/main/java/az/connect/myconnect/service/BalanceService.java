/*
 * Lazily created singleton that posts a JSON body with a Bearer token to the freez endpoint
 * through its own ApiCall. It passes the reply or the error straight to the callback.
 */
package az.connect.myconnect.service;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

public class BalanceService {
    public static BalanceService instance;
    public ApiCall apiCall;
    public final Context context;

    public BalanceService(Context context) {
        apiCall = new ApiCall(context);
        this.context = context;
    }

    /**
     * Later calls ignore their context, so the first caller's context is kept for every request.
     */
    public static synchronized BalanceService getInstance(final Context context) {
        if (instance == null) {
            instance = new BalanceService(context);
        }
        return instance;
    }

    public void freezeBalance(JSONObject body, String token, final ApiCallBack callback) {
        // The URL has no chatMessage, so the request runs with no timeout and no retry.
        apiCall.makeJsonRequest(context, body, token, Request.Method.POST, "https://portal.example:8443/freez", response -> callback.onSuccess(response), error -> {
            callback.onError(error);
        });
    }
}
