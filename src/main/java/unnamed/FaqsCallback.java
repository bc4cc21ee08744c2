package unnamed;

import az.connect.myconnect.SplashActivity;
import az.connect.myconnect.db.FAQS;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the initfaqs reply: one row per language entry of each FAQ, typed by the FAQ's service
 * number (1 ADSL, 2 TV, 3 FIBER, 4 NNTV, the order of SplashActivity.getServiceListFaq).
 */
public class FaqsCallback implements ApiCallBack {
    public final SplashActivity activity;

    public FaqsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.faqsDao.delete();
        try {
            JSONArray jsonArray = response.getJSONArray("value");
            List<FAQS> faqsList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject header = (JSONObject) jsonArray.get(i);
                int type = header.getInt("type");
                JSONArray langs = header.getJSONArray("faqsLangs");
                for (int j = 0; j < langs.length(); j++) {
                    JSONObject lang = (JSONObject) langs.get(j);
                    faqsList.add(new FAQS(lang.getInt("id"), lang.getString("title"), lang.getString("content"),
                            lang.getString("lang"), header.getString("created"), type));
                }
            }
            // Saved only once the whole reply has parsed, as the news and campaigns are.
            activity.faqsDao.saveAll(faqsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        System.out.println(error.toString() + " VolleyError");
        ApiCall.getError(error, activity.getApplicationContext());
    }
}
