/*
 * Fetches the user's requests through UserService and exposes them through one MutableLiveData per
 * ViewModel. Each call of getSupportRequests starts a new fetch and returns that same LiveData. It
 * receives the response array on success, or an empty array after an error dialog.
 */
package az.connect.myconnect.uiinit.tech;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import az.connect.myconnect.service.ApiArrayCallBack;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.view.ErrorDialog;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechViewModel extends AndroidViewModel {

    /**
     * One instance lasts the ViewModel's life, so every caller observes the same stream and new
     * observers get the latest value.
     */
    public MutableLiveData<JSONArray> requestsLiveData=new MutableLiveData<JSONArray>();


    public TechViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<JSONArray> getSupportRequests(Context context, Activity activity){
        // The token comes from the "creds" preferences file; a missing entry passes null on to
        // UserService.
        SharedPreferences sharedPreferences = context.getSharedPreferences("creds",Context.MODE_PRIVATE);
        String auth_token = sharedPreferences.getString("token",null);

        UserService userService = new UserService(context);
        userService.getArrayRequest(auth_token, "requests",0, new ApiArrayCallBack() {
            @Override
            public void onError(VolleyError error) {
                System.out.println(error.getLocalizedMessage()+"newerror");
                error.printStackTrace();
                ErrorDialog errorDialog = new ErrorDialog(activity);
                try {
                    // Tries the error message as JSON and shows its "error" field. A non-JSON
                    // message falls back to ApiCall.getError, and a NullPointerException shows
                    // "Unauthorized".
                    JSONObject obj = new JSONObject(error.getMessage());
                    errorDialog.showDialog(activity,obj.getString("error"));

                }catch (JSONException e){
                    errorDialog.showDialog(activity, ApiCall.getError(error,context));
                }catch (NullPointerException e){
                    errorDialog.showDialog(activity,"Unauthorized");
                }
                // The empty array still reaches observers, so a waiting screen can stop loading.
                requestsLiveData.setValue(new JSONArray());
            }

            @Override
            public void onSuccess(JSONArray response) {
                System.out.println(response.toString());
                requestsLiveData.setValue(response);
            }
        });
        return requestsLiveData;
    }

}
