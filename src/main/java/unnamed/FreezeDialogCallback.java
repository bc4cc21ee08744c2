/*
 * Agreeing to the first warning opens SelectDaysDialog. Agreeing there builds a body from the
 * stored "login" and the chosen day count and sends it to BalanceService.freezeBalance with the
 * stored "token". Any reply is shown through ResetPortCallback's shared helpers, and a successful
 * one also reloads the account with loadAccInfo(true). Cancelling either dialog does nothing.
 */
package unnamed;

import az.connect.myconnect.R;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.AttentionCallBack;
import az.connect.myconnect.service.BalanceService;
import az.connect.myconnect.uimain.home.HomeFragment;
import az.connect.myconnect.view.SelectDaysDialog;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Agreeing to the freeze warning asks for the number of days, then freezes the shown contract and
 * reloads the account.
 */
public class FreezeDialogCallback implements AttentionCallBack {
    public final HomeFragment fragment;

    public FreezeDialogCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAgree() {
        // Kept in a local so the inner callback reads the days held by the dialog at the moment
        // the user agrees.
        SelectDaysDialog daysDialog = new SelectDaysDialog(fragment.requireContext());
        daysDialog.showDialog(fragment.getString(R.string.freeze_attention), new AttentionCallBack() {
            @Override
            public void onAgree() {
                JSONObject body = new JSONObject();
                try {
                    body.put("agrNum", fragment.prefs.getString("login", null));
                    body.put("days", daysDialog.getDays());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the body cannot be built, no request is sent and the user sees nothing.
                    return;
                }
                BalanceService.getInstance(fragment.getContext()).freezeBalance(body, fragment.prefs.getString("token", null), new ApiCallBack() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        ResetPortCallback.showReply(fragment.getActivity(), response);
                        // Runs after any successful reply, including one whose "status" is false.
                        fragment.loadAccInfo(true);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ResetPortCallback.showError(fragment.getActivity(), error);
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onCancel() {
    }
}
