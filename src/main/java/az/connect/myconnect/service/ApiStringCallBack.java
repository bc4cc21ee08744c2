/*
 * Receives the response body as a string, or the Volley error.
 */
package az.connect.myconnect.service;

import com.android.volley.VolleyError;

public interface ApiStringCallBack {
    void onSuccess(String fromServer);
    void onError(VolleyError error);
}
