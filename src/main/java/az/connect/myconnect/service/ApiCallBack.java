/*
 * Receives the parsed JSON object on success, or the Volley error.
 */
package az.connect.myconnect.service;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ApiCallBack {
    void onSuccess(JSONObject fromServer);

    void onError(VolleyError error);
}
