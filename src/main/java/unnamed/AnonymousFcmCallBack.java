package unnamed;

import az.connect.myconnect.AppController;
import az.connect.myconnect.service.ApiCallBack;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The setAnonymousFCM reply is only printed, as sendFCM's is, and errors are ignored.
 */
public class AnonymousFcmCallBack implements ApiCallBack {
    public final AppController appController;

    public AnonymousFcmCallBack(AppController appController) {
        this.appController = appController;
    }

    @Override
    public void onSuccess(JSONObject response) {
        System.out.println(response + "FCM");
    }

    @Override
    public void onError(VolleyError error) {
    }
}
