package unnamed;

import az.connect.myconnect.R;
import az.connect.myconnect.model.DefaultResponse;
import az.connect.myconnect.uiinit.tech.SupportRequestFragment;
import az.connect.myconnect.view.ErrorDialog;
import az.connect.myconnect.view.SuccessDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The support request upload's outcome: SuccessDialog with the server's message, or ErrorDialog
 * with the error body's "error" (a generic text when there is none).
 */
public class SupportRequestUploadCallback implements Callback<DefaultResponse> {
    public final SupportRequestFragment fragment;

    public SupportRequestUploadCallback(SupportRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            new SuccessDialog(fragment.requireContext()).showDialog(fragment.getActivity(), response.body().getMessage());
            return;
        }
        // Never an empty text: ErrorDialog on the home screens treats that as a lost session.
        String msg = fragment.getString(R.string.error_server);
        try {
            if (response.errorBody() != null) {
                msg = new JSONObject(response.errorBody().string()).getString("error");
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        new ErrorDialog(fragment.getContext()).showDialog(fragment.getActivity(), msg);
    }

    @Override
    public void onFailure(Call<DefaultResponse> call, Throwable t) {
        t.printStackTrace();
        new ErrorDialog(fragment.getContext()).showDialog(fragment.getActivity(), fragment.getString(R.string.error_network));
    }
}
