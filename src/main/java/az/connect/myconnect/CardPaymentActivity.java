/*
 * Screen where the user enters a login and a card PIN to make a card payment. Pressing send runs
 * Saripaar validation on the annotated fields. On success it builds a CardsRequest from the device
 * ID, PIN, login and lowercased account type, and posts it with the stored token through
 * UserService.makeCardPayment. The reply is shown in a success or error dialog. The send button
 * stays disabled while a request is in flight and is re-enabled after any failure.
 */
package az.connect.myconnect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import az.connect.myconnect.model.CardsRequest;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.ApiStringCallBack;
import az.connect.myconnect.service.InitServices;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.view.ErrorDialog;
import az.connect.myconnect.view.ProgressDialog;
import az.connect.myconnect.view.SuccessDialog;

import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Saripaar reads the annotations on the public fields below and reports back to this activity
     * through the listener methods.
     */
    public Validator validator;

    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText loginField;
    /**
     * The PIN must be 12 to 14 characters long; an 11-character PIN fails with wrong_pin_format,
     * and an empty one also fails NotEmpty.
     */
    @Length(max = 14, min = 12, messageResId = R.string.wrong_pin_format)
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText pinField;
    public String ipAddress;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_payment);

        validator = new Validator(this);
        validator.setValidationListener(this);

        // The IP address arrives asynchronously, so ipAddress is null until the reply comes. A
        // failed lookup shows an error dialog.
        InitServices.getInstance(this).getIpAdress(AppController.prefs, new ApiStringCallBack() {
            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                ipAddress = response;
            }

            @Override
            public void onError(VolleyError error) {
                ErrorDialog errorDialog = new ErrorDialog(CardPaymentActivity.this);
                errorDialog.showDialog(CardPaymentActivity.this, ApiCall.getError(error, CardPaymentActivity.this));

                error.printStackTrace();
            }
        });

        loginField = findViewById(R.id.loginEdit);
        pinField = findViewById(R.id.pinEdit);

        Button backToLoginButton = findViewById(R.id.backToLogin);
        Button sendButton = findViewById(R.id.sendButton);

        backToLoginButton.setOnClickListener(v -> finish());

        sendButton.setOnClickListener(v -> {
            // validate() calls back onValidationSucceeded or onValidationFailed rather than
            // returning a result.
            validator.validate();
        });

        // When the opening intent carries a login under LOGIN_KEY, the field is prefilled with it.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            loginField.setText(b.getString(AppController.LOGIN_KEY));
        }
    }

    @Override
    public void onValidationSucceeded() {
        ProgressDialog progressDialog = new ProgressDialog();

        // Disabled so repeat taps cannot submit twice. A failed payment enables it again for a
        // retry.
        findViewById(R.id.sendButton).setEnabled(false);
        progressDialog.showDialog(this, getString(R.string.loading));

        CardsRequest cardsRequest = new CardsRequest();
        cardsRequest.setAppId(AppController.android_id);
        cardsRequest.setCardPin(pinField.getText().toString());
        cardsRequest.setLogin(loginField.getText().toString());
        // Signed out or as a guest no account type is stored, and the request goes without one.
        String abonType = PaymentActivity.getAbonType();
        // Locale.US keeps lowercasing independent of the device language. In an Azerbaijani or
        // Turkish locale, "INTERNET" would become "ınternet" with a dotless i.
        cardsRequest.setType(abonType == null ? null : abonType.toLowerCase(Locale.US));
        System.out.println(cardsRequest.getType() +" CardRequest");

        // The JSONException caught here comes from makeCardPayment while it builds the request,
        // before any network reply.
        try {
            ErrorDialog errorDialog = new ErrorDialog(this);
            SuccessDialog successDialog = new SuccessDialog(this);

            UserService.getInstance(this)
                    .makeCardPayment(AppController.prefs.getString(AppController.TOKEN_KEY, null) , cardsRequest, new ApiCallBack() {

                        @Override
                        public void onSuccess(JSONObject result) {
                            progressDialog.closeDialog();
                            System.out.println(result.toString());
                            try {
                                if (result.getBoolean("status")) {
                                    successDialog.showDialog(CardPaymentActivity.this, result.getString("message"));
                                } else {
                                    // The button is re-enabled only when the server reports
                                    // failure; after a successful payment it stays disabled.
                                    findViewById(R.id.sendButton).setEnabled(true);
                                    errorDialog.showDialog(CardPaymentActivity.this, result.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override  
                        public void onError(VolleyError error) {
                            progressDialog.closeDialog();
                            findViewById(R.id.sendButton).setEnabled(true);
                            try {
                                // The Volley message is parsed as JSON and its "error" field is
                                // shown. For example, {"error":"Card used"} shows "Card used". A
                                // null message becomes the text "null", which is not a JSON
                                // object, so it falls through to ApiCall.getError, as any non-JSON
                                // message does.
                                JSONObject jsonError = new JSONObject(String.valueOf(error.getMessage()));
                                errorDialog.showDialog(CardPaymentActivity.this, jsonError.getString("error"));
                            } catch (JSONException e) {
                                errorDialog.showDialog(CardPaymentActivity.this, ApiCall.getError(error, CardPaymentActivity.this));
                            }

                        }
                    });
        } catch (JSONException e) {
            // Undoes the in-flight state so the user can try again.
            progressDialog.closeDialog();
            findViewById(R.id.sendButton).setEnabled(true);
            e.printStackTrace();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed field is handled separately. An EditText shows its message inline; any other
        // view reports it in a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
