/*
 * Builds JSON request bodies for account, contract, chat, one-time code, card payment,
 * account-type and push-token calls, and hands each one to ApiCall with an HTTP method, a URL
 * under one fixed base and an optional token. Callers share one instance from getInstance, which
 * holds the Context from its first creation and the ApiCall built with it. Request methods pass
 * ApiCall's success and error results unchanged to the caller's callback. Tokens come either from
 * a parameter or from the "token" key in AppController.prefs, and getRole reads a "user_role"
 * claim from such a token without any network call.
 */
package az.connect.myconnect.service;

import android.content.Context;
import android.util.Log;

import az.connect.myconnect.AppController;
import az.connect.myconnect.db.ChatMessage;
import az.connect.myconnect.model.CardsRequest;
import az.connect.myconnect.model.SignUpForm;

import com.android.volley.Request;
import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserService {

    /**
     * Set by getInstance on first use and returned afterwards; being public, other code can also
     * replace it.
     */
    public static UserService instance;
    /**
     * Every request is made with this Context; for the shared instance it is the one passed to the
     * first getInstance call.
     */
    public Context context;
    public ApiCall api;
    /**
     * Pretty printing only shapes the string that is re-parsed straight into a JSONObject, so its
     * whitespace never reaches a request.
     */
    public Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public UserService(Context context) {
        api = new ApiCall(context);
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances; once one exists,
     * the context argument of later calls is ignored.
     */
    public static synchronized UserService getInstance(Context context) {
        if (instance == null) {
            instance = new UserService(context);
        }
        return instance;
    }

    /**
     * The whole form is serialized with Gson and then appID is added, replacing any form field of
     * the same name; no token is sent. JSONException is thrown if the Gson output is not a JSON
     * object.
     */
    public void signUp(SignUpForm reg, ApiCallBack callBack) throws JSONException {
        String json = gson.toJson(reg);
        JSONObject jsonBody = new JSONObject(json);
        jsonBody.put("appID", AppController.getAppId());
        api.makeJsonRequest(context, jsonBody, null, Request.Method.POST, "https://my.connect.az:8443/api/auth/signup", response -> callBack.onSuccess(response), error -> callBack.onError(error));
    }

    /**
     * Same serialization as signUp but without appID, sent as PUT with the stored token; when none
     * is stored, null is passed, as for the unauthenticated calls.
     */
    public void update(SignUpForm reg, ApiCallBack callBack) throws JSONException {
        String json = gson.toJson(reg);
        JSONObject jsonBody = new JSONObject(json);
        api.makeJsonRequest(context, jsonBody, AppController.prefs.getString("token", null), Request.Method.PUT, "https://my.connect.az:8443/api/auth/update", response -> callBack.onSuccess(response), error -> callBack.onError(error));
    }

    /**
     * PATCH with the serialized form and the stored token, or null when none is stored.
     */
    public void changePassword(SignUpForm reg, ApiCallBack callBack) throws JSONException {
        String json = gson.toJson(reg);
        JSONObject jsonBody = new JSONObject(json);
        api.makeJsonRequest(context, jsonBody, AppController.prefs.getString("token", null), Request.Method.PATCH, "https://my.connect.az:8443/api/auth/changePassw", response -> callBack.onSuccess(response), error -> callBack.onError(error));
    }

    /**
     * Unlike update and changePassword, falls back to an empty string rather than null when no
     * token is stored.
     */
    public void addUserContract(String contract, ApiCallBack callback) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("newContract", contract);
        api.makeJsonRequest(context, jsonBody, AppController.prefs.getString("token", ""), Request.Method.POST, "https://my.connect.az:8443/addUserContract", response -> callback.onSuccess(response), error -> callback.onError(error));
    }

    /**
     * The body carries login, password, appID and "dev" set to true, with no token; the reply is
     * handed over unparsed, and nothing here stores a token from it.
     */
    public void login(String login, String password, ApiCallBack callBack) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("login", login);
        jsonBody.put("password", password);
        jsonBody.put("appID", AppController.getAppId());
        jsonBody.put("dev", true);
        api.makeJsonRequest(context, jsonBody, null, Request.Method.POST, "https://my.connect.az:8443/api/auth/signin", response -> callBack.onSuccess(response), error -> callBack.onError(error));
    }

    /**
     * Only login and email are taken from the form; every other field is left out.
     */
    public void getContract(SignUpForm reg, ApiCallBack callBack) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("login", reg.getLogin());
        jsonBody.put("email", reg.getEmail());
        api.makeJsonRequest(context, jsonBody, null, Request.Method.POST, "https://my.connect.az:8443/api/auth/getContract", response -> callBack.onSuccess(response), error -> callBack.onError(error));
    }

    /**
     * The sender goes under the key "subject"; the token is supplied by the caller rather than
     * read from preferences.
     */
    public void sendChatMessage(ChatMessage chatMessage, String token, ApiCallBack callBack) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("message", chatMessage.getMessage());
        jsonBody.put("subject", chatMessage.getSender());
        jsonBody.put("uid", chatMessage.getUid());
        api.makeJsonRequest(context, jsonBody, token, Request.Method.POST, "https://my.connect.az:8443/chatMessage", response -> callBack.onSuccess(response), error -> callBack.onError(error));
    }

    /**
     * The method is appended to the base path as given, so it must not start with a slash. For
     * example, "news" gives base + "news". No body is sent, and requestMethod is a Volley
     * Request.Method constant.
     */
    public void getArrayRequest(String token, String method, int requestMethod, ApiArrayCallBack callBack) {
        // Results arrive as a JSONArray through ApiArrayCallBack rather than as a JSONObject.
        api.sendJsonArrayRequest(context, null, token, null, requestMethod, "https://my.connect.az:8443/" + method, jsonArray -> callBack.onSuccess(jsonArray), error -> callBack.onError(error));
    }

    /**
     * The value named login is sent under the key "agrNum".
     */
    public void forgotPassword(String login, ApiCallBack callBack) throws JSONException {

        JSONObject jsonBody = new JSONObject();
        jsonBody.put("agrNum", login);
        api.makeJsonRequest(context, jsonBody, null, Request.Method.POST, "https://my.connect.az:8443/api/auth/forgotPassword", response -> callBack.onSuccess(response), error -> callBack.onError(error));
    }


    /**
     * One phone number is wrapped as {"appId": ..., "mobNums": {"string": [phone]}}; this body
     * spells the key "appId", while other bodies use "appID".
     */
    public void requestOTP(String phone, ApiCallBack callBack) throws JSONException {

        JSONObject jsonBody = new JSONObject();
        jsonBody.put("appId", AppController.getAppId());
        JSONObject jb = new JSONObject();
        JSONArray jar = new JSONArray();
        jar.put(phone);
        jb.put("string", jar);
        jsonBody.put("mobNums", jb);
        api.makeJsonRequest(context, jsonBody, null, Request.Method.POST, "https://my.connect.az:8443/sms/sendOTP", response -> callBack.onSuccess(response), error -> callBack.onError(error));
    }

    /**
     * Only the code is sent, under "message", with no phone number and no token.
     */
    public void verifyOTP(String code, ApiCallBack callBack) throws JSONException {

        JSONObject jsonBody = new JSONObject();
        jsonBody.put("message", code);
        api.makeJsonRequest(context, jsonBody, null, Request.Method.POST, "https://my.connect.az:8443/sms/verifyOTP", response -> callBack.onSuccess(response), error -> callBack.onError(error));
    }


    /**
     * agrNum comes from the stored "LAST_SHOWING_CONTRACT" value; if that is missing, putting null
     * removes the key, so the body holds only appID.
     */
    public void accountInfo(String token, ApiCallBack callBack) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("appID", AppController.getAppId());
        jsonBody.put("agrNum", AppController.prefs.getString("LAST_SHOWING_CONTRACT", null));
        api.makeJsonRequest(context, jsonBody, token, Request.Method.POST, "https://my.connect.az:8443/v2/accountInfo", response -> callBack.onSuccess(response), error -> callBack.onError(error));
    }

    /**
     * Decodes the stored token on the device; requireNonNull throws NullPointerException when no
     * token is stored, and a token that cannot be decoded makes the JWT constructor throw. The
     * library reads claims without checking the signature or expiry.
     */
    public String getRole() {

        JWT jwt = new JWT(Objects.requireNonNull(AppController.prefs.getString("token", null)));
        Claim claim = jwt.getClaim("user_role");

        System.out.println("CLAIMS "+claim.asString());
        return claim.asString();
    }

    /**
     * Same as getRole() but for a token the caller supplies, with no null check of its own.
     */
    public String getRole(String token) {

        JWT jwt = new JWT(token);
        Claim claim = jwt.getClaim("user_role");

        System.out.println("CLAIMS "+claim.asString());
        return claim.asString();
    }


    /**
     * Sends no body, only the token.
     */
    public void setMessageReaded(String token, ApiCallBack callback) {

        api.makeJsonRequest(context, null, token, Request.Method.POST, "https://my.connect.az:8443/userRead", response -> callback.onSuccess(response), error -> callback.onError(error));
    }

    /**
     * Four fields of CardsRequest are copied, and appId comes from that object rather than from
     * AppController.
     */
    public void makeCardPayment(String token, CardsRequest cardsRequest, ApiCallBack callback) throws JSONException {

        JSONObject jsonBody = new JSONObject();

        jsonBody.put("appId", cardsRequest.getAppId());
        jsonBody.put("cardPin", cardsRequest.getCardPin());
        jsonBody.put("login", cardsRequest.getLogin());
        jsonBody.put("type", cardsRequest.getType());

        api.makeJsonRequest(context, jsonBody, token, Request.Method.POST, "https://my.connect.az:8443/cards", response -> callback.onSuccess(response), error -> callback.onError(error));
    }


    /**
     * Uses the same empty-string token fallback as addUserContract.
     */
    public void checkContract(String contract, ApiCallBack callback) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("agrNum", contract);
        api.makeJsonRequest(context, jsonBody, AppController.prefs.getString("token", ""), Request.Method.POST, "https://my.connect.az:8443/checkContract", response -> callback.onSuccess(response), error -> callback.onError(error));
    }

    /**
     * Sends an empty JSON object, unlike setMessageReaded, which sends null.
     */
    public void resetPort(String token, ApiCallBack callback) {
        JSONObject jsonBody = new JSONObject();
        api.makeJsonRequest(context, jsonBody, token, Request.Method.POST, "https://my.connect.az:8443/resetPort", response -> callback.onSuccess(response), error -> callback.onError(error));
    }

    /**
     * The caller builds the body, which is logged before sending; a null json throws
     * NullPointerException at the log call before any request is made.
     */
    public void changeAccountType(JSONObject json, String token, ApiCallBack callback) {
        Log.d("UserService",json.toString());
        api.makeJsonRequest(context, json, token, Request.Method.POST, "https://my.connect.az:8443/accountingType", response -> callback.onSuccess(response), error -> callback.onError(error));
    }

    /**
     * Same body key, "newContract", and token fallback as addUserContract; only the path differs.
     */
    public void delUserContract(String contract, ApiCallBack callback) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("newContract", contract);
        api.makeJsonRequest(context, jsonBody, AppController.prefs.getString("token", ""), Request.Method.POST, "https://my.connect.az:8443/delUserContract", response -> callback.onSuccess(response), error -> callback.onError(error));
    }

    /**
     * No body; the stored token, or an empty string.
     */
    public void getUserContract( ApiCallBack callback) {
        api.makeJsonRequest(context, null, AppController.prefs.getString("token", ""), Request.Method.POST, "https://my.connect.az:8443/getUserContract", response -> callback.onSuccess(response), error -> callback.onError(error));
    }

    /**
     * Same pattern as changeAccountType: the caller builds the body, and it is logged, then posted
     * under a "get" subpath.
     */
    public void getAccountTypes(JSONObject json, String token, ApiCallBack callback) {
        Log.d("UserService",json.toString());
        api.makeJsonRequest(context, json, token, Request.Method.POST, "https://my.connect.az:8443/accountingType/get", response -> callback.onSuccess(response), error -> callback.onError(error));

    }

    /**
     * Same pattern again, posted under a "delete" subpath.
     */
    public void deleteAccountTypes(JSONObject json, String token, ApiCallBack callback) {
        Log.d("UserService",json.toString());
        api.makeJsonRequest(context, json, token, Request.Method.POST, "https://my.connect.az:8443/accountingType/delete", response -> callback.onSuccess(response), error -> callback.onError(error));
    }


    /**
     * The app ID comes from the caller rather than AppController, and the PUT carries no token.
     */
    public void initAnonymousFCM(String appId,String deviceKey,ApiCallBack callback) throws JSONException {

        JSONObject jsonBody = new JSONObject();
        jsonBody.put("fcmToken", deviceKey);
        jsonBody.put("appID", appId);
        api.makeJsonRequest(context, jsonBody, null, Request.Method.PUT, "https://my.connect.az:8443/api/auth/setAnonymousFCM", response -> callback.onSuccess(response), error -> callback.onError(error));

    }


    /**
     * Links the device key to the signed-in user by sending the user's token with it.
     */
    public void initFCM(String token,String deviceKey,ApiCallBack callback) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("fcmToken", deviceKey);
        api.makeJsonRequest(context, jsonBody, token, Request.Method.PUT, "https://my.connect.az:8443/setFCM", response -> callback.onSuccess(response), error -> callback.onError(error));
    }


    /**
     * Signing out sends the device key under fcmToken with PUT; nothing stored on the device, such
     * as the token, is cleared here.
     */
    public void deleteFCM(String token, String deviceKey, ApiCallBack callback) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("fcmToken", deviceKey);
        api.makeJsonRequest(context, jsonBody, token, Request.Method.PUT, "https://my.connect.az:8443/api/auth/signout", response -> callback.onSuccess(response), error -> callback.onError(error));
    }


}
