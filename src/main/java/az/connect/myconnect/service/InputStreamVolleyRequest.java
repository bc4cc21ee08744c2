/*
 * Volley request that hands back the response body as raw bytes with caching turned off. It keeps
 * the headers of the last response in responseHeaders for the caller to read.
 */
package az.connect.myconnect.service;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class InputStreamVolleyRequest extends Request<byte[]> {
    public final Response.Listener<byte[]> listener;
    public Map<String, String> responseHeaders;

    public Map<String, String> extraParams;


    public InputStreamVolleyRequest(int method, String url, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener, HashMap<String, String> extraParams) {

        super(method, url, errorListener);
        // this request would never use cache.
        setShouldCache(false);
        this.listener = listener;
        this.extraParams = extraParams;


    }

    /**
     * A null map, as downloadFile passes, sends no form body.
     */
    @Override
    public Map<String, String> getParams() {
        return extraParams;
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Headers are stored before success is returned, so they are already in place when the
        // listener runs.
        responseHeaders = response.headers;
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }


    @Override
    public void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }

}
