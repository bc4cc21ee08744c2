/*
 * Shows the reply to a password change as a success or error dialog on the ProfileFragment's
 * activity. A network error's message is first read as JSON for an "error" text, falling back to
 * the generic text from ApiCall.getError.
 */
package unnamed;

import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ChangePasswordCallBack;
import az.connect.myconnect.uimain.profile.ProfileFragment;
import az.connect.myconnect.view.ErrorDialog;
import az.connect.myconnect.view.SuccessDialog;

import com.android.volley.VolleyError;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * changePassw's reply, shown the way ProfileFragment shows its update reply.
 */
public class ChangePassListener implements ChangePasswordCallBack {
    public final ProfileFragment fragment;

    public ChangePassListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A reply without "status" or "message" throws JSONException, so no dialog is shown.
            if (response.getBoolean("status")) {
                // requireContext throws if the fragment is no longer attached.
                new SuccessDialog(fragment.requireContext()).showDialog(fragment.getActivity(), response.getString("message"));
            } else {
                new ErrorDialog(fragment.getContext()).showDialog(fragment.getActivity(), response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        ErrorDialog errorDialog = new ErrorDialog(fragment.getContext());
        try {
            // String.valueOf turns a null message into the text "null", which fails to parse and
            // so takes the fallback below. Example: {"error":"Wrong password"} shows "Wrong
            // password".
            JSONObject errorBody = new JSONObject(String.valueOf(error.getMessage()));
            errorDialog.showDialog(fragment.getActivity(), errorBody.getString("error"));
        } catch (JSONException e) {
            errorDialog.showDialog(fragment.getActivity(), ApiCall.getError(error, fragment.getContext()));
        }
    }

    /**
     * The dialog closes itself; nothing else happens.
     */
    @Override
    public void onCancel() {
    }
}
