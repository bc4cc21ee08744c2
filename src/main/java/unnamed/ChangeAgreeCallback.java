/*
 * Listener for the account-type confirmation dialog. On agree, it sends the contract number and
 * the chosen type to the server. It reports the reply and, only on success, reloads the account
 * info.
 */
package unnamed;

import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.AttentionCallBack;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.uimain.home.HomeFragment;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agreeing switches the accounting type to HomeFragment.accountingType, the opposite of the
 * current one, and reloads the account.
 */
public class ChangeAgreeCallback implements AttentionCallBack {
    public final HomeFragment fragment;

    public ChangeAgreeCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAgree() {
        JSONObject body = new JSONObject();
        try {
            // The contract number is the stored "login". If it is missing, org.json's put with
            // null removes the key instead of sending it.
            body.put("agrNum", fragment.prefs.getString("login", null));
            body.put("accountingType", fragment.accountingType);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the body cannot be built, no request is sent.
            return;
        }
        UserService.getInstance(fragment.getContext()).changeAccountType(body, fragment.prefs.getString("token", null), new ApiCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                ResetPortCallback.showReply(fragment.getActivity(), response);
                // Reloads only after a successful reply.
                fragment.loadAccInfo(true);
            }

            @Override
            public void onError(VolleyError error) {
                ResetPortCallback.showError(fragment.getActivity(), error);
            }
        });
    }

    /**
     * Cancelling sends nothing.
     */
    @Override
    public void onCancel() {
    }
}
