package unnamed;

import android.app.Activity;

import az.connect.myconnect.AppController;
import az.connect.myconnect.service.ApiCallBack;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The signout reply. The user is signed out on the device whatever the server answers, since the
 * activity has already moved on to the login screen.
 */
public class DeleteFcmCallback implements ApiCallBack {
    public final Activity activity;

    public DeleteFcmCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        System.out.println(response + " signout");
        AppController.delPrefs();
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
        AppController.delPrefs();
    }
}
