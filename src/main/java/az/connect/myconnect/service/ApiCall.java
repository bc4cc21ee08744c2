/*
 * Wraps Volley so callers can send string, JSON object and JSON array requests that all carry
 * Accept JSON, an Accept-Language from the device locale and, when a token is given, a Bearer
 * Authorization header. Each send method builds an anonymous request subclass and adds it to the
 * queue of the shared instance from getInstance, and that queue is created lazily from the static
 * appContext. The JSON senders write the last HTTP status into statusCode of the object they were
 * called on. getError turns a Volley error class into a string resource, shows it as a toast and
 * returns the text.
 */
package az.connect.myconnect.service;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import az.connect.myconnect.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;


public class ApiCall {


    /**
     * Holds the status of whichever JSON response was parsed last on this object, not the status
     * of a particular call; an error response leaves it unchanged.
     */
    public int statusCode;
    /**
     * Shared object behind getInstance; every send method queues through it, even when called on a
     * separately constructed ApiCall.
     */
    public static ApiCall instance;
    /**
     * Static, so each new ApiCall replaces it; getRequestQueue reads it only when a queue is first
     * built.
     */
    public static Context appContext;
    public RequestQueue requestQueue;
    /**
     * Set at construction; makeJsonRequest re-reads the locale before each send, while the string
     * and array senders use whatever value the field holds.
     */
    public String language;

    /**
     * Endpoint path names; FREEZE_BALANCE_METHOD and CHANGE_TARIFF_METHOD equal the last URL
     * segments that BalanceService and TariffService post to.
     */
    public static final String RESET_PORT_METHOD = "resetPort";
    public static final String FREEZE_BALANCE_METHOD = "freez";
    public static final String ACCOUNTING_TYPE_METHOD = "accountingType";
    public static final String SUPPORT_METHOD = "requests";

    public static final String SERVICES_METHOD = "services";

    public static final String CHECK_TARIFF_METHOD = "checkTariff";

    public static final String CHANGE_TARIFF_METHOD = "changeTariff";

    public static final String CANCEL_TARIFF_METHOD = "cancelTariff";

    public static final String GET_CHATS_METHOD = "userChats";

    public static final String GET_NOTIFY_METHOD = "userNotify";





    /**
     * This object's queue field is still null here, so every new ApiCall builds its own Volley
     * queue, even though the send methods add requests to the shared instance's queue.
     */
    public ApiCall(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
        language = Locale.getDefault().getLanguage();
    }

    public static String showToast(Context c,int id){
        Toast.makeText(c, c.getString(id), Toast.LENGTH_LONG).show();
        return c.getString(id);
    }
    /**
     * Timeout, no-connection and other network errors share one message. Any other error returns
     * an empty string and shows no toast, and that includes the plain VolleyError that
     * parseNetworkError builds from a response body.
     */
    public static String getError(VolleyError error,Context c) {
        String msg;
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            msg = showToast(c, R.string.error_network);
        } else if (error instanceof AuthFailureError) {
            msg = showToast(c, R.string.error_authfailure);
        } else if (error instanceof ServerError) {
            msg = showToast(c, R.string.error_server);
        } else if (error instanceof NetworkError) {
            msg = showToast(c, R.string.error_network);
        } else if (error instanceof ParseError) {
            msg = showToast(c, R.string.error_parse);
        }
        else msg = "";
        return msg;
    }
    /**
     * Synchronized so only one instance is created; later calls ignore their context, so the first
     * caller's context sets up the queue.
     */
    public static synchronized ApiCall getInstance(Context context) {
        if (instance == null) {
            instance = new ApiCall(context);

        }
        return instance;
    }


    /**
     * Volley form-encodes a non-empty params map into the body for POST and PUT; null params send
     * no body, and the reply reaches listener as a string.
     */
    public void makeStringRequest(final Context context, @Nullable final String str, @Nullable final String token, @Nullable final Map<String, String> params, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest req = new StringRequest(method,
                url,
                listener,
                errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Accept-Language", language);
                if (token != null) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };
        getInstance(context).addToRequestQueue(req);

    }
    /**
     * json is the request body and may be null for GET; the listener receives the parsed
     * JSONObject, and a reply that is not a JSON object ends as a ParseError.
     */
    public void makeJsonRequest(final Context context, @Nullable final JSONObject json, @Nullable final String token,  int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if(json!=null)
        Log.d("ApiCall",json.toString());
        // Re-read here so that a locale change since construction shows up in Accept-Language.
        language=  Locale.getDefault().getLanguage();
        JsonObjectRequest req = new JsonObjectRequest(method,
                url,
                json,
                listener,
                errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json");
                headers.put("Accept-Language", language);
                if (token != null) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;

            }
            /**
             * Returns properly encoded message from the error response
             */
            @Override
            public VolleyError parseNetworkError(VolleyError volleyError) {
                // When the error has a body, this swaps in a plain VolleyError whose message is
                // that body, decoded with the charset named in the headers (ISO-8859-1 when none).
                // A 400 reply with JSON text therefore reaches the error listener as getMessage()
                // of that text, and the original subclass and networkResponse are lost.
                if ((volleyError.networkResponse != null) &&(volleyError.networkResponse.data != null)) {
                    try {
                        volleyError = new VolleyError(new String(volleyError.networkResponse.data,HttpHeaderParser.parseCharset(volleyError.networkResponse.headers)));
                    } catch (UnsupportedEncodingException e) {
                        return new VolleyError(e.getMessage());
                    }
                }
                return volleyError;
            }
            @Override
            public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Set before the body is parsed, so the status is kept even when JSON parsing then
                // fails.
                statusCode = response.statusCode;
                return super.parseNetworkResponse(response);
            }

            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }

        };
        // no timeout and no retries, except for chat message requests
        if(!url.contains("chatMessage"))
        req.setRetryPolicy(new DefaultRetryPolicy(0,
                0,
                1));

        // Queued on the shared instance, while statusCode and language belong to the object this
        // method was called on.
        getInstance(context).addToRequestQueue(req);

    }
    /**
     * Sends with a null JSON body and, through getParams, no form params, then hands the parsed
     * JSONArray to listener; Accept-Language uses the language field as it stands.
     */
    public void sendJsonArrayRequest(final Context context, @Nullable final JSONArray body, @Nullable final String token, final @Nullable Map<String, String> params, final int method,
                                     String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(method,
                url,
                null,
                listener,
                errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json");
                headers.put("Accept-Language", language);
                if (token != null) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                return null;
            }



            @Override
            public Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                statusCode = response.statusCode;
                System.out.println(statusCode);
                return super.parseNetworkResponse(response);
            }
        };
        getInstance(context).addToRequestQueue(jsonArrayRequest);
    }

    /**
     * The send methods call this on getInstance(context), so all their requests share one queue.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Built from the application context rather than appContext itself, so the queue holds no
     * activity; a constructor must have set appContext first.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
