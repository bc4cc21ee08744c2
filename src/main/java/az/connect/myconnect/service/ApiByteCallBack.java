/*
 * Receives the raw response bytes on success, or the Volley error.
 */
package az.connect.myconnect.service;

import com.android.volley.VolleyError;

public interface ApiByteCallBack {
    void onSuccess(byte[] fromServer);
    void onError(VolleyError error);
}
