package unnamed;

import android.app.Activity;

import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.uimain.home.HomeFragment;
import az.connect.myconnect.view.ErrorDialog;
import az.connect.myconnect.view.SuccessDialog;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * resetPort's reply shown. showReply and showError are also how the other home-screen actions
 * show their replies.
 */
public class ResetPortCallback implements ApiCallBack {
    public final HomeFragment fragment;

    public ResetPortCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * SuccessDialog on a true "status", else ErrorDialog, both with the server's "message". A
     * reply missing either key is only logged.
     */
    public static void showReply(Activity activity, JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                new SuccessDialog(activity).showDialog(activity, response.getString("message"));
            } else {
                new ErrorDialog(activity).showDialog(activity, response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An error whose message is a JSON body shows its "error" in ErrorDialog. Any other error goes
     * to ApiCall.getError.
     */
    public static void showError(Activity activity, VolleyError error) {
        try {
            JSONObject errorBody = new JSONObject(String.valueOf(error.getMessage()));
            new ErrorDialog(activity).showDialog(activity, errorBody.getString("error"));
        } catch (JSONException e) {
            ApiCall.getError(error, activity);
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        showReply(fragment.getActivity(), response);
    }

    @Override
    public void onError(VolleyError error) {
        showError(fragment.getActivity(), error);
    }
}
