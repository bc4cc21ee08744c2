/*
 * Signs a user in. Saripaar validation of the login and password fields starts the request, and a
 * successful response stores the token and login in shared preferences and opens the home screen
 * for the user's role. Signing in with a login other than the stored one first clears local
 * notifications and chat messages and unsubscribes from the FCM topic. While the request runs, the
 * button is disabled, the view dimmed and a progress dialog shown; the success and error callbacks
 * re-enable the button and close the dialog. One click listener handles login, show-password and
 * forgot-password.
 */
package az.connect.myconnect.uiinit.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import az.connect.myconnect.AppController;
import az.connect.myconnect.ForgotPasswordActivity;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.HomeGuestActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.SplashActivity;
import az.connect.myconnect.db.ChatMessageDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.NotificationsDao;
import az.connect.myconnect.model.RoleName;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.view.ErrorDialog;
import az.connect.myconnect.view.ProgressDialog;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserChatsListener;

public class LoginFragment extends Fragment implements View.OnClickListener, Validator.ValidationListener {
    public View rootView;
    public Button loginButton, forgotPasswordButton;
    public ImageButton showPassButton;
    /**
     * Saripaar rule checked by validator.validate(): the login must be non-empty.
     */
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText loginEdit;
    /**
     * The password must be non-empty and at least 6 characters long, with any mix of characters.
     */
    @NotEmpty(messageResId = R.string.field_is_required)
    @Password(messageResId = R.string.inavlid_password, min = 6, scheme = Password.Scheme.ANY)
    public EditText passwordEdit;
    public UserService userService;
    public Validator validator;
    /**
     * Token from the last successful login response, read by onLoginSuccess for the chats request.
     */
    public String accessToken;
    public ChatMessageDao chatMessageDao;
    public NotificationsDao notificationsDao;

    /**
     * Picks the next screen from the role UserService reports. ROLE_USER fetches the user's chats
     * with the new token and opens HomeActivity; any other role opens HomeGuestActivity. Both
     * start with request code 1000, after which the dimming is undone and the hosting activity is
     * finished.
     */
    public static void onLoginSuccess(LoginFragment loginFragment) {
        if (UserService.getInstance(loginFragment.getContext()).getRole().equals(RoleName.ROLE_USER.name())) {
            UserService.getInstance(loginFragment.getContext()).getArrayRequest(loginFragment.accessToken,
                    "userChats", Request.Method.GET, new UserChatsListener(loginFragment));

            loginFragment.startActivityForResult(new Intent(loginFragment.getActivity(), HomeActivity.class), 1000);
        } else {
            loginFragment.startActivityForResult(new Intent(loginFragment.getActivity(), HomeGuestActivity.class), 1000);
        }
        loginFragment.rootView.setAlpha(1f);
        loginFragment.getActivity().finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                AppController.hideKeyborard(getActivity());
                validator.validate();
                break;
            case R.id.showPass:
                // The button's tag holds the drawable id currently shown, which tells the toggle
                // the state. The visible icon means the password is hidden, so the toggle switches
                // to plain text and the crossed-out icon.
                if((int)showPassButton.getTag() == R.drawable.ic_visibility_white_24dp) {
                    showPassButton.setImageResource(R.drawable.ic_visibility_off_white_24dp);
                    showPassButton.setTag(R.drawable.ic_visibility_off_white_24dp);
                    passwordEdit.setTransformationMethod(null);
                } else {
                    showPassButton.setImageResource(R.drawable.ic_visibility_white_24dp);
                    showPassButton.setTag(R.drawable.ic_visibility_white_24dp);
                    passwordEdit.setTransformationMethod(new PasswordTransformationMethod());

                }
                break;
            case R.id.forgotPassword:
                // Passes the typed login to the forgot-password screen under "login".
                Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
                Bundle b = new Bundle();
                b.putString("login", loginEdit.getText().toString());
                intent.putExtras(b);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back from the login screen closes the hosting activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                getActivity().finish();
                // Handle the back button event
                System.out.println("BACK PRESSED");
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelProviders.of(this).get(LoginViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_login, container, false);

        chatMessageDao = MyConnectDB.getInstance(getContext()).chatMessageDao();
        notificationsDao = MyConnectDB.getInstance(getContext()).notificationsDao();

        loginButton = rootView.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);

        forgotPasswordButton = rootView.findViewById(R.id.forgotPassword);
        forgotPasswordButton.setOnClickListener(this);

        loginEdit = rootView.findViewById(R.id.loginEdit);
        passwordEdit = rootView.findViewById(R.id.passwordEdit);

        showPassButton = rootView.findViewById(R.id.showPass);
        showPassButton.setOnClickListener(this);
        // The first tag matches the hidden-password state that the toggle in onClick checks.
        showPassButton.setTag(R.drawable.ic_visibility_white_24dp);

        userService = new UserService(getContext());

        // The validator scans this fragment's annotated fields, and results come back through
        // onValidationFailed or onValidationSucceeded.
        validator = new Validator(this);
        validator.setValidationListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing rule is shown on its field as an error, or as a toast for any view that is
        // not an EditText.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());
            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        final ProgressDialog progressDialog = new ProgressDialog();
        try {
            // Blocks repeat taps and dims the form until a callback restores it.
            loginButton.setEnabled(false);
            rootView.setAlpha(0.2f);
            progressDialog.showDialog(getActivity(), getString(R.string.checking));

            String login = loginEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            Log.d("LoginFragment", login);
            userService.login(login, password, new ApiCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        loginButton.setEnabled(true);
                        accessToken = result.getString("accessToken");
                        SharedPreferences.Editor editor = AppController.prefs.edit();

                        // Compares the typed login with the one saved by the previous sign-in. The
                        // editor's changes are not applied yet, so the old value is read. A new
                        // login clears the previous user's local data.
                        if (!loginEdit.getText().toString().equals(AppController.prefs.getString("login", null))) {
                            notificationsDao.delete();
                            chatMessageDao.delete();
                            HomeActivity.unSubscribeFCMTopic();
                        }
                        // Stores the session: the token, the current and main login, the last
                        // shown contract, a first-login flag, and a contract set that holds only
                        // this login.
                        editor.putString("token", accessToken);
                        editor.putString("login", loginEdit.getText().toString());
                        editor.putString("MAIN_LOGIN_KEY", loginEdit.getText().toString());
                        editor.putString("LAST_SHOWING_CONTRACT", loginEdit.getText().toString());
                        editor.putBoolean("FIRST_LOGIN", true);
                        HashSet<String> set = new HashSet<>();
                        set.add(loginEdit.getText().toString());
                        editor.putStringSet("CONTRACTS", set);

                        editor.apply();

                        // The new token is used right away for notifications and FCM registration,
                        // before the screen is left.
                        SplashActivity.getNotifications(getContext(), accessToken);
                        AppController.sendFCM(accessToken);
                        progressDialog.closeDialog();

                        onLoginSuccess(LoginFragment.this);
                    } catch (JSONException e) {
                        loginButton.setEnabled(true);
                        progressDialog.closeDialog();
                        rootView.setAlpha(1f);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    loginButton.setEnabled(true);
                    progressDialog.closeDialog();
                    rootView.setAlpha(1f);

                    ErrorDialog errorDialog = new ErrorDialog(getActivity());
                    try {
                        // The error message is parsed as JSON with an "error" text. If it does not
                        // parse or has no "error" field, the text from ApiCall.getError is shown
                        // instead; for example, a null message becomes the string "null", which
                        // fails to parse and takes the fallback.
                        JSONObject object = new JSONObject(String.valueOf(error.getMessage()));
                        errorDialog.showDialog(getActivity(), object.getString("error"));
                    } catch (JSONException jsonException) {
                        errorDialog.showDialog(getActivity(), ApiCall.getError(error, getContext()));
                    }

                    System.out.println(error.getMessage());
                }
            });

        } catch (Exception e) {
            // Closes the progress dialog if starting the request throws.
            progressDialog.closeDialog();
            e.printStackTrace();
        }
    }
}
