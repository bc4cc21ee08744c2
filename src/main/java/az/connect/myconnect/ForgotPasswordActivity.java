/*
 * Screen that sends the entered login to UserService.forgotPassword to request a password reset. A
 * progress dialog stays open until the reply arrives. If the reply's status is true, a success
 * dialog shows the server's message inserted into a localized string. Otherwise an error dialog
 * shows either an invalid-contract text or the server's message. The login field is prefilled from
 * the intent's LOGIN_KEY extra.
 */
package az.connect.myconnect;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.view.ErrorDialog;
import az.connect.myconnect.view.ProgressDialog;
import az.connect.myconnect.view.SuccessDialog;

import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {


    public static final String TAG = ForgotPasswordActivity.class.getSimpleName();

    @NotEmpty
    public EditText loginField;

    public UserService userService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // This screen builds its own UserService instead of using the static one on AppController.
        userService = new UserService(this);

        loginField = findViewById(R.id.loginEdit);

        Button backToLoginButton = findViewById(R.id.backToLogin);
        Button sendButton = findViewById(R.id.sendButton);

        backToLoginButton.setOnClickListener(v -> finish());

        // A JSONException thrown while building the request is only printed.
        sendButton.setOnClickListener(v -> {
            try {
                    requestPasswordReset();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        Bundle b = getIntent().getExtras();
        if (b != null) {
            loginField.setText(b.getString(AppController.LOGIN_KEY));
        }

    }

    public final void requestPasswordReset() throws JSONException {
        ProgressDialog progressDialog = new ProgressDialog();
        ErrorDialog errorDialog = new ErrorDialog(this);
        SuccessDialog successDialog = new SuccessDialog(this);

        progressDialog.showDialog(this, getString(R.string.checking));
        userService.forgotPassword(loginField.getText().toString(), new ApiCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                System.out.println(result.toString() + " FORGOT PASSWORD");
                try {
                    Log.d(TAG, String.valueOf(result.getBoolean("status")));
                    // Every branch closes the progress dialog before showing a result dialog.
                    if (result.getBoolean("status")) {
                        progressDialog.closeDialog();
                        successDialog.showDialog(ForgotPasswordActivity.this ,getString(R.string.a_new_password_sended, result.getString("message")));
                     }
                    else {
                        progressDialog.closeDialog();
                        // A failed reply without "noMoney" shows the server's message.
                        if (result.optBoolean("noMoney")) {
                            // optBoolean returns false when "noMoney" is absent, so only an
                            // explicit true replaces the server message with invalid_contract.
                            errorDialog.showDialog(ForgotPasswordActivity.this, getString(R.string.invalid_contract));

                        } else {
                            errorDialog.showDialog(ForgotPasswordActivity.this, result.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    // A reply missing "status" or "message" only closes the progress dialog, and
                    // no result dialog appears.
                    progressDialog.closeDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors close the progress dialog and print the stack trace; no dialog is
                // shown.
                progressDialog.closeDialog();
                error.printStackTrace();

            }
        });
    }
}
