/*
 * onCreateView reads the step-one arguments and rebuilds a sign-up form holding only names and
 * role. It then binds itself as the SMS listener, requests the first code and starts a 60-second
 * resend timer. The pin field enables the validate button once it is complete. Validating sends
 * the code, and on a true status navigateNext picks the guest or regular final step by role and
 * passes the same argument keys on. Resend clears the field and repeats the request and the timer.
 * The SMS binding is released in onDestroyView and the timer is cancelled in onDestroy.
 */
package az.connect.myconnect.uiregister.otp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import az.connect.myconnect.AppController;
import az.connect.myconnect.Common;
import az.connect.myconnect.R;
import az.connect.myconnect.model.SignUpForm;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.utils.SMSListener;
import az.connect.myconnect.view.ErrorDialog;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.poovam.pinedittextfield.SquarePinField;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OtpTextWatcher;

/**
 * Registration step two. It sends a code to the phone from step one, verifies it, then forwards
 * the same arguments to the final step for the role. While shown, it takes a code that arrives by
 * SMS into its code field.
 */
public class OtpFragment extends Fragment implements Common.OTPListener {

    public Button validateButton;
    public TextView countDownText;
    /**
     * email, password and contract are copied from the step-one arguments and forwarded unchanged
     * by buildArguments.
     */
    public String email;
    public String password;
    /**
     * Stored without brackets, spaces and dashes; this stripped form is what gets sent and shown.
     */
    public String phone;
    public String contract;
    /**
     * Rebuilt from the incoming form JSON with only the names and role, so the form passed on
     * carries just those; email, password and contract travel in their own keys.
     */
    public SignUpForm signUpForm;
    public Button resendButton;
    public TextView otpTextView;
    /**
     * Null until startResendTimer first runs; each resend replaces it with a new timer.
     */
    public CountDownTimer countDownTimer = null;
    public SquarePinField otpField;
    public UserService userService;
    public View rootView;

    /**
     * Static entry used by the verify callback to reach navigateNext on the outer fragment.
     */
    public static void proceedToNextStep(OtpFragment otpFragment) {
        otpFragment.navigateNext();
    }

    public final void navigateNext() {
        // The role copied from the form picks the guest or regular final step; both get the same
        // arguments and zoom animations.
        if (signUpForm.getRole().equals("ROLE_GUEST")) {
            Navigation.findNavController(rootView).navigate(R.id.finalStepGuestFragment, buildArguments(), buildNavOptions());
        } else {
            Navigation.findNavController(rootView).navigate(R.id.finalStepFragment, buildArguments(), buildNavOptions());
        }
    }

    public final void requestOtp() throws JSONException {
        // Sends the stripped phone. A failed call is only printed, and the screen stays as it is.
        userService.requestOTP(phone, new ApiCallBack() {
            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
            }

            @Override
            public void onSuccess(JSONObject response) {
                System.out.println(response);
                // A reply that comes after this screen was left is only logged.
                if (!isAdded()) return;
                try {
                    // A true status only confirms that the code was sent; false shows the server
                    // message both as a toast and in an error dialog.
                    if (response.getBoolean("status")) {
                        Toast.makeText(getContext(), "OTP sent", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                        ErrorDialog dialog = new ErrorDialog(OtpFragment.this.getContext());
                        dialog.setNomaney(true);
                        dialog.showDialog(getActivity(), response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static OtpFragment newInstance() {
        return new OtpFragment();
    }

    public final Bundle buildArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("contract", contract);
        arguments.putString("phone", phone);
        arguments.putString("email", email);
        arguments.putString("password", password);
        arguments.putString("form", AppController.gson.toJson(signUpForm));
        return arguments;
    }

    public final NavOptions buildNavOptions() {
        return new NavOptions.Builder()
                .setEnterAnim(R.anim.zoomin)
                .setExitAnim(R.anim.zoomout)
                .build();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProviders.of(this).get(OtpViewModel.class);
    }

    /**
     * Locks resend for 60 seconds, ticking every second. The label shows whole seconds left by
     * integer division, so 42,700 ms left reads 42.
     */
    public void startResendTimer() {
        resendButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownText.setText(getString(R.string.send_again) + " : " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // When the timer ends the countdown label is hidden and resend comes back as send
                // again; the resend click makes the label visible again.
                countDownText.setVisibility(View.INVISIBLE);
                resendButton.setEnabled(true);
                resendButton.setText(getString(R.string.send_again));
            }
        }.start();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.otp_fragment, container, false);
        signUpForm = new SignUpForm();
        userService = new UserService(getContext());
        otpTextView = rootView.findViewById(R.id.otpTextView);
        countDownText = rootView.findViewById(R.id.countDown);
        resendButton = rootView.findViewById(R.id.resendSMS);
        validateButton = rootView.findViewById(R.id.validateOtpBtn);
        otpField = rootView.findViewById(R.id.otpEditText);
        // The validate button is enabled only when the pin field reports that it is complete.
        otpField.setOnTextCompleteListener(s -> {
            validateButton.setEnabled(true);
            return true;
        });
        otpField.addTextChangedListener(new OtpTextWatcher(this));
        // Resend clears the entered code and disables both buttons, so a new code must be fully
        // entered before validating.
        resendButton.setOnClickListener(v -> {
            otpField.setText("");
            resendButton.setEnabled(false);
            validateButton.setEnabled(false);
            countDownText.setVisibility(View.VISIBLE);
            try {
                requestOtp();
                startResendTimer();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        validateButton.setOnClickListener(v -> {
            try {
                // requireNonNull throws if the field returns null text, so this path passes a
                // non-null code.
                verifyOtp(Objects.requireNonNull(otpField.getText()).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // Empty unless the arguments supply a phone.
        phone = "";
        if (getArguments() != null) {
            Bundle args = getArguments();
            // Strips the mask formatting, so "+994 (12) 345-67-89" becomes "+994123456789".
            phone = getArguments().getString("phone").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "").replaceAll(" ", "");
            Log.d("OtpFragment", phone);
            email = args.getString("email");
            password = args.getString("password");
            contract = args.getString("contract");
            // The form was written by Gson, which leaves out null fields, so a guest form has no
            // name keys. get then returns null and getAsString throws, which stops the three
            // copies at the first missing key.
            JsonObject fromSignUp = new JsonParser().parse(args.getString("form")).getAsJsonObject();
            try {
                signUpForm.setfName(fromSignUp.get("fName").getAsString());
                signUpForm.setlName(fromSignUp.get("lName").getAsString());
                signUpForm.setmName(fromSignUp.get("mName").getAsString());
            }catch (Exception ex) {
                // name fields may be missing from the form
            }
            // The role is read outside the try and must be present, because navigateNext compares
            // it.
            signUpForm.setRole(fromSignUp.get("role").getAsString());
        }
        otpTextView.setText(getString(R.string.otp_welcome, phone));
        // Registers this fragment to receive codes from incoming SMS; onDestroyView unbinds it.
        SMSListener.bindListener(this);
        // The first code goes out on arrival; "Send again" is enabled when the timer ends.
        try {
            requestOtp();
            startResendTimer();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onOTPReceived(String otp) {
        // setText runs the field's text watchers just as typing would.
        otpField.setText(otp);
    }

    @Override
    public void onDestroyView() {
        SMSListener.unbindListener();
        super.onDestroyView();
    }

    public final void verifyOtp(String otp) throws JSONException {
        // A null code skips the server check and goes straight to the next step.
        if (otp != null) {
            // Uses the shared UserService instance rather than the one created in onCreateView.
            UserService.getInstance(getContext()).verifyOTP(otp, new ApiCallBack() {
                @Override
                public void onError(VolleyError error) {
                    // The dialog shows the text from ApiCall.getError, and only while the fragment
                    // is still attached.
                    if (isAdded())
                        new ErrorDialog(getContext()).showDialog(getActivity(), ApiCall.getError(error, getContext()));
                }
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // A true status moves on. Otherwise the server message is shown in an
                        // error dialog and the user stays on this screen to retry or resend.
                        if (response.getBoolean("status")) {
                            proceedToNextStep(OtpFragment.this);
                        } else {
                            ErrorDialog dialog = new ErrorDialog(OtpFragment.this.getContext());
                            dialog.showDialog(getActivity(), response.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
           navigateNext();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops ticks from touching views after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();

    }
}
