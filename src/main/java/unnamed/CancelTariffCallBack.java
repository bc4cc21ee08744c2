/*
 * Handles the reply to a tariff-cancel check for the home screen. When the reply's status is true,
 * it opens the accounting-change dialog. Otherwise it shows the reply's message in a confirmation
 * dialog, and only if the user agrees does it send the stored body with the saved token to
 * deleteAccountTypes, then toasts that second reply's message. Errors from the first request go to
 * ApiCall.getError.
 */
package unnamed;

import android.widget.Toast;

import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.AttentionCallBack;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.uimain.home.HomeFragment;
import az.connect.myconnect.view.CancelTarifDialog;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor's body is the payload later sent to deleteAccountTypes, separate from the
 * server reply handled in onSuccess.
 */
public class CancelTariffCallBack implements ApiCallBack {
    public final HomeFragment fragment;
    public final JSONObject body;

    public CancelTariffCallBack(HomeFragment fragment, JSONObject body) {
        this.fragment = fragment;
        this.body = body;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // getBoolean throws JSONException if status is missing or not a boolean, which falls
            // to the catch below, so neither dialog is shown.
            boolean status = response.getBoolean("status");
            if( status ){
                    HomeFragment.showAccountingChangeDialog(fragment);
            }else {

                CancelTarifDialog dialog = new CancelTarifDialog(fragment.getContext());
                // The second request starts only from onAgree; onCancel just prints, so cancelling
                // leaves the account unchanged.
                dialog.showDialog(response.getString("message"), new AttentionCallBack() {
                    @Override
                    public void onAgree() {
                        // The token is null if none is stored.
                        UserService.getInstance(fragment.getContext()).deleteAccountTypes(body, fragment.prefs.getString("token", null), new ApiCallBack() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                System.out.println(jsonObject);
                                try {
                                    // If the second reply lacks "message", the toast is skipped
                                    // and only the stack trace is printed.
                                    Toast.makeText(fragment.getContext(),jsonObject.getString("message"),Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        System.out.println("CCC");
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // This handles only the first request's errors; the nested request passes its own error
        // callback.
        ApiCall.getError(error, fragment.getContext());
    }
}
