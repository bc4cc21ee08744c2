/*
 * Receives either the parsed JSON array on success or the Volley error.
 */
package az.connect.myconnect.service;

import com.android.volley.VolleyError;

import org.json.JSONArray;

public interface ApiArrayCallBack {
    void onSuccess(JSONArray fromServer);
    void onError(VolleyError error);
}
