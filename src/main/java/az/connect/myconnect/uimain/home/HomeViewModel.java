/*
 * Loads account info through UserService for the token stored in the "creds" preferences and
 * publishes it on one LiveData. On success the server JSON is passed on unchanged. On failure it
 * publishes an object whose "error" key HomeFragment checks to show an error dialog. Each
 * getAccInfo call starts a new request but returns the same LiveData instance.
 */
package az.connect.myconnect.uimain.home;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.UserService;

import com.android.volley.VolleyError;


import org.json.JSONException;
import org.json.JSONObject;

public class HomeViewModel extends AndroidViewModel {

    /**
     * Shared by every call; a value from any request reaches every observer attached to it.
     */
    public MutableLiveData<JSONObject> accInfoLiveData = new MutableLiveData<>();



    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The token is read from "creds" at call time; a missing token is passed on as null.
     */
    public LiveData<JSONObject> getAccInfo(Context context, Activity activity) throws JSONException {
        SharedPreferences prefs = context.getSharedPreferences("creds", Context.MODE_PRIVATE);
        String accId = prefs.getString("token", null);

        UserService userService = new UserService(context);

        userService.accountInfo(accId, new ApiCallBack() {
            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                System.out.println(volleyError.getCause() + " Localized");

                JSONObject error;
                try {
                    // First tries to parse the error message as a JSON object, which is passed on
                    // as it is when parsing succeeds.
                    error = new JSONObject(String.valueOf(volleyError.getMessage()));
                    accInfoLiveData.setValue(error);
                } catch (JSONException e) {
                    // When the message is not a JSON object, the localized message is wrapped
                    // under "error" instead.
                    error = new JSONObject();
                    try {
                        error.put("error", volleyError.getLocalizedMessage());
                        if (volleyError.getLocalizedMessage() != null){
                            error.put("error", volleyError.getLocalizedMessage());
                        }
                        accInfoLiveData.setValue(error);

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                }


            }

            @Override
            public void onSuccess(JSONObject data) {
                System.out.println(data + "AccInfo");
                // A successful response is published exactly as it was received.
                accInfoLiveData.setValue(data);
            }
        });

        return accInfoLiveData;
    }
}
