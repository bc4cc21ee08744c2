/*
 * Collects the old and new passwords in a non-cancelable dialog and validates them with Saripaar
 * through the annotations on the three input fields. showDialog stores the login and callback,
 * inflates the layout, binds the fields and creates the Validator. The change button triggers
 * validation, which calls back onValidationFailed or onValidationSucceeded on this object. On
 * success the form is sent through UserService and the reply is forwarded to the stored callback;
 * the cancel button calls onCancel instead.
 */
package az.connect.myconnect.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import az.connect.myconnect.R;
import az.connect.myconnect.model.ChangePasswordForm;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.ChangePasswordCallBack;
import az.connect.myconnect.service.UserService;

import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassDialog extends Dialog implements Validator.ValidationListener {
    /**
     * The old password must be non-empty and at least 6 characters long, so for example "abc12"
     * fails the length rule.
     */
    @Length(min = 6, messageResId = R.string.inavlid_password)
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText oldPassword;

    @NotEmpty(messageResId = R.string.field_is_required)
    @Password(min = 6, scheme = Password.Scheme.ANY, messageResId = R.string.inavlid_password)
    public EditText newPassword;

    /**
     * ConfirmPassword is checked against the field annotated with Password, so this field must
     * equal newPassword.
     */
    @ConfirmPassword(messageResId = R.string.password_not_match)
    public EditText newPasswordConfirm;

    /**
     * Created in showDialog only after the fields are bound, because validation reads the
     * annotated fields of this object.
     */
    public Validator validator;
    public ChangePasswordCallBack callBack;
    public String login;
    public Context context;

    public ChangePassDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing view receives its collated messages: an EditText shows them inline, and any
        // other view gets a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Only the old password, the new password and the login are sent; the confirmation field
        // serves validation alone.
        ChangePasswordForm passwordForm = new ChangePasswordForm();
        passwordForm.setPassword(oldPassword.getText().toString());
        passwordForm.setNewPassword(newPassword.getText().toString());
        passwordForm.setLogin(login);
        try {
            UserService.getInstance(context).changePassword(passwordForm, new ApiCallBack() {
                @Override
                public void onError(VolleyError error) {
                    callBack.onError(error);
                }

                @Override
                public void onSuccess(JSONObject resp) {
                    callBack.onSuccess(resp);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog closes as soon as changePassword returns, even after a JSONException, without
        // waiting for the reply, so the user learns the outcome only through callBack.
        this.dismiss();
    }

    public void showDialog(String login, ChangePasswordCallBack changePasswordCallBack) {
        this.login = login;
        this.callBack = changePasswordCallBack;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setContentView(R.layout.password_change_popup);
        // The window is widened to the full screen width while its height still follows the
        // content.
        Objects.requireNonNull(this.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        oldPassword = findViewById(R.id.oldPassword);
        newPassword = findViewById(R.id.newPassword);
        newPasswordConfirm = findViewById(R.id.newPasswordConfirm);
        validator = new Validator(this);
        validator.setValidationListener(this);
        Button btnChangePass = findViewById(R.id.changePassButton);
        btnChangePass.setOnClickListener(v -> {
            validator.validate();
        });
        Button btnCancel = findViewById(R.id.cancelButton);
        // Cancel skips validation entirely and calls onCancel before closing the dialog.
        btnCancel.setOnClickListener(view -> {
            changePasswordCallBack.onCancel();
            this.dismiss();
        });
        this.show();
    }
}
