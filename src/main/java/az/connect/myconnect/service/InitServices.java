/*
 * Fetches startup data from the portal (FAQs, campaigns, news, services, tariff lists and modems)
 * and posts a key body, each with one request that carries no token and whose reply goes straight
 * to the callback. Object replies go through makeJsonRequest and array replies through
 * sendJsonArrayRequest on this singleton's own ApiCall. downloadFile queues a raw byte request,
 * and getIpAdress reads the device's outward IP from ifconfig.me as plain text.
 */
package az.connect.myconnect.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class InitServices {
    public static InitServices instance;
    public ApiCall apiCall;
    public final Context context;

    public InitServices(Context context) {
        this.context = context;
        apiCall = new ApiCall(context);
    }

    public static synchronized InitServices getInstance(final Context context) {
        if (instance == null) {
            instance = new InitServices(context);
        }
        return instance;
    }
    /**
     * With no token there is no Authorization header, and since the URL lacks chatMessage the
     * request runs with no timeout and no retry.
     */
    public void sendKey(JSONObject body,final ApiCallBack callback){
        apiCall.makeJsonRequest(context, body,null, Request.Method.POST, "https://portal.example:8443/initIOSApp",response -> callback.onSuccess(response),error -> {
            callback.onError(error);
        } );

    }
    /**
     * name is appended to the path unencoded; the request goes on the shared ApiCall queue with no
     * custom headers, no cache and Volley's default retry policy.
     */
    public void downloadFile(Context c,String name, final ApiByteCallBack callback) {
        Response.Listener<byte[]> reponseListener = response -> callback.onSuccess(response);
        Response.ErrorListener errorListener = error -> callback.onError(error);
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, "https://portal.example:8443/downloadFile/" + name, reponseListener, errorListener, null);
        ApiCall.getInstance(c).addToRequestQueue(request);

    }
    public void getFAQS(final ApiCallBack callback){
        apiCall.makeJsonRequest(context, null,null, Request.Method.GET, "https://portal.example:8443/initfaqs",response -> callback.onSuccess(response),error -> {
            callback.onError(error);
        } );

    }
    /**
     * The plain-text reply body is passed on as it comes; no token or params are sent.
     */
    public void getIpAdress(SharedPreferences prefs, final ApiStringCallBack callback){
        ApiCall.getInstance(context).makeStringRequest(context,null, null, null, Request.Method.GET, "https://ifconfig.me/ip",response -> callback.onSuccess(response),error -> callback.onError(error) );

    }

    public void getCampaigns(ApiCallBack callback) {
        apiCall.makeJsonRequest(context, null,null, Request.Method.GET, "https://portal.example:8443/initcampaigns",response -> callback.onSuccess(response),error -> {
            callback.onError(error);
        } );
    }

    /**
     * The array getters pass method references, so the callback receives the JSONArray or the
     * error unchanged.
     */
    public void getServices(final ApiArrayCallBack callback){
        apiCall.sendJsonArrayRequest(context,null,null,null, Request.Method.GET, "https://portal.example:8443/services",callback::onSuccess,callback::onError );
    }

    public void getAllTariffs(final ApiArrayCallBack callback){
        apiCall.sendJsonArrayRequest(context,null,null,null, Request.Method.GET, "https://portal.example:8443/initAllTariff",callback::onSuccess,callback::onError );
    }
    public void getTariffs(final ApiArrayCallBack callback){
        apiCall.sendJsonArrayRequest(context,null,null,null, Request.Method.GET, "https://portal.example:8443/inittariff",callback::onSuccess,callback::onError );
    }
    public void getModems(final ApiArrayCallBack callback){
        apiCall.sendJsonArrayRequest(context,null,null, null,Request.Method.GET, "https://portal.example:8443/getModems",callback::onSuccess,callback::onError );
    }

    public void getNews(ApiCallBack callback) {
        apiCall.makeJsonRequest(context, null,null, Request.Method.GET, "https://portal.example:8443/initnews",response -> callback.onSuccess(response),error -> {
            callback.onError(error);
        } );
    }
}
