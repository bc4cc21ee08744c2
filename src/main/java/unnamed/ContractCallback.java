/*
 * Stores the server's contract list and rebuilds the HomeActivity spinner from it. Each entry of
 * the "contracts" array becomes a string in a set saved under AppController.CONTRACTS, replacing
 * the old set before setupContractSpinner runs.
 */
package unnamed;

import android.content.SharedPreferences;

import az.connect.myconnect.AppController;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;

import com.android.volley.VolleyError;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getUserContract's reply: its "contracts" array replaces the stored CONTRACTS set, and the drawer
 * spinner is rebuilt from it.
 */
public class ContractCallback implements ApiCallBack {
    public final HomeActivity activity;
    public final SharedPreferences prefs;

    public ContractCallback(HomeActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONArray contracts = response.getJSONArray("contracts");
            // A set, so duplicate contracts collapse into one and the order of the reply is lost.
            Set<String> contractSet = new HashSet<>();
            for (int i = 0; i < contracts.length(); i++) {
                // toString stores numeric entries as text, so 12345 becomes "12345".
                contractSet.add(contracts.get(i).toString());
            }
            // apply updates the in-memory preferences at once, so the spinner rebuild on the next
            // line already sees the new set.
            prefs.edit().putStringSet(AppController.CONTRACTS, contractSet).apply();
            HomeActivity.setupContractSpinner(activity);
        } catch (JSONException e) {
            // A reply without "contracts" leaves the stored set and the spinner unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        System.out.println(error.toString() + " VolleyError");
        ApiCall.getError(error, activity.getApplicationContext());
    }
}
