package unnamed;

import az.connect.myconnect.SplashActivity;
import az.connect.myconnect.db.Modems;
import az.connect.myconnect.service.ApiArrayCallBack;
import az.connect.myconnect.service.ApiCall;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the getModems reply, one row per modem and language. The name is also the file that
 * downloadFile fetches.
 */
public class ModemsCallback implements ApiArrayCallBack {
    public final SplashActivity activity;

    public ModemsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONArray jsonArray) {
        activity.modemsDao.delete();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // An entry with a missing field is skipped; the rest are still saved.
                JSONObject object = (JSONObject) jsonArray.get(i);
                activity.modemsDao.save(new Modems(object.getInt("id"), object.getString("name"), object.getString("desc"),
                        object.getString("lang"), object.getString("type")));
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        System.out.println(error.toString() + " VolleyError");
        ApiCall.getError(error, activity.getApplicationContext());
    }
}
