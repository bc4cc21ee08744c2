package unnamed;

import az.connect.myconnect.AppController;
import az.connect.myconnect.HomeGuestActivity;
import az.connect.myconnect.service.ApiCallBack;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The guest's signout reply. As for DeleteFcmCallback, the user is signed out on the device
 * whatever the server answers.
 */
public class GuestDeleteFcmCallback implements ApiCallBack {
    public final HomeGuestActivity activity;

    public GuestDeleteFcmCallback(HomeGuestActivity activity) {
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
