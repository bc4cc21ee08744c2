/*
 * Parses the campaigns reply into Campaigns rows and swaps the stored table for them. Each
 * header's "campaignsLangs" entries become separate rows that share the header's created date.
 * Nothing is stored until the whole reply has parsed.
 */
package unnamed;

import az.connect.myconnect.SplashActivity;
import az.connect.myconnect.db.Campaigns;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the initcampaigns reply the way CampaignsFragment.loadCampaigns does: one row per language
 * entry, sharing the campaign's created date, with the URL-encoded content decoded.
 */
public class CampaignsCallback implements ApiCallBack {
    public final SplashActivity activity;

    public CampaignsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A missing "value" key throws JSONException, which skips the save and leaves the old
            // rows in place.
            JSONArray jar = response.getJSONArray("value");
            List<Campaigns> cList = new ArrayList<>();
            for (int i = 0; i < jar.length(); i++) {
                JSONObject header = (JSONObject) jar.get(i);
                JSONArray langs = header.getJSONArray("campaignsLangs");
                for (int j = 0; j < langs.length(); j++) {
                    JSONObject lang = (JSONObject) langs.get(j);
                    Campaigns campaigns = new Campaigns();
                    campaigns.setColId(lang.getInt("id"));
                    // Date.valueOf accepts only the yyyy-[m]m-[d]d form. Any other text throws
                    // IllegalArgumentException, which is caught below, and the whole reply is then
                    // dropped.
                    campaigns.setColDate(Date.valueOf(header.getString("created")));
                    campaigns.setColTitle(lang.getString("title"));
                    try {
                        // Malformed % escapes also throw IllegalArgumentException, which drops the
                        // reply. If the encoding were unsupported, the content would stay unset.
                        campaigns.setColContent(URLDecoder.decode(lang.getString("content"), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    campaigns.setColLang(lang.getString("lang"));
                    cList.add(campaigns);
                }
            }
            // The delete and the save are two separate DAO calls, not one transaction.
            activity.campaignsDao.delete();
            activity.campaignsDao.saveAll(cList);
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        System.out.println(error.toString() + " VolleyError");
        ApiCall.getError(error, activity.getApplicationContext());
    }
}
