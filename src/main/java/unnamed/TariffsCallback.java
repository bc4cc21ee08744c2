package unnamed;

import az.connect.myconnect.SplashActivity;
import az.connect.myconnect.db.Tariffs;
import az.connect.myconnect.service.ApiArrayCallBack;
import az.connect.myconnect.service.ApiCall;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the inittariff reply, the short tariff list the tariff tabs show by subType (the tab id)
 * and biz.
 */
public class TariffsCallback implements ApiArrayCallBack {
    public final SplashActivity activity;

    public TariffsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONArray jsonArray) {
        activity.tariffsDao.delete();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // An entry with a missing field is skipped; the rest are still saved.
                JSONObject object = (JSONObject) jsonArray.get(i);
                Tariffs tariffs = new Tariffs(object.getInt("id"), object.getString("name"), object.getString("price"),
                        object.getString("type"), object.getString("subType"));
                tariffs.setTariffId(object.getInt("tariffId"));
                // Stays 0 (private) when "biz" is absent.
                try {
                    tariffs.setBiz(object.getInt("biz"));
                } catch (Exception e) {

                }
                activity.tariffsDao.save(tariffs);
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
