package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import az.connect.myconnect.AppController;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.uimain.home.HomeFragment;

import com.android.volley.VolleyError;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * delUserContract's reply. On success the removed contract leaves CONTRACTS, the main login is
 * shown again, and the spinner and the home screen are rebuilt.
 */
public class ContractDeleteCallback implements ApiCallBack {
    public final HomeFragment fragment;

    public ContractDeleteCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                SharedPreferences prefs = fragment.prefs;
                // A copy: the set getStringSet returns must not be changed in place.
                Set<String> contracts = new HashSet<>(prefs.getStringSet(AppController.CONTRACTS, new HashSet<>()));
                contracts.remove(fragment.lastShowingContract);
                prefs.edit()
                        .putStringSet(AppController.CONTRACTS, contracts)
                        .putString(AppController.LAST_SHOWING_CONTRACT, prefs.getString(AppController.MAIN_LOGIN_KEY, null))
                        .apply();
                fragment.requireActivity().sendBroadcast(new Intent(AppController.INIT_SPINNER));
                fragment.requireActivity().sendBroadcast(new Intent(AppController.ABON_TYPE));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResetPortCallback.showReply(fragment.getActivity(), response);
    }

    @Override
    public void onError(VolleyError error) {
        ResetPortCallback.showError(fragment.getActivity(), error);
    }
}
