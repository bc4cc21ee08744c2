/*
 * Collects the first registration step: email, password and its confirmation, a masked phone
 * number and, for non-guest roles, a login, then checks the login with the server before moving to
 * the code step. Tapping next runs the annotation validator over the fields. On success the email
 * and login go into the sign-up form and are sent to the contract lookup. A positive reply fills
 * in names for non-guests, sets the role from the fragment arguments, and navigates to the code
 * screen with the field values and the form as JSON. The two eye buttons keep their
 * shown-or-hidden state in their view tags.
 */
package az.connect.myconnect.uiregister.firststep;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import az.connect.myconnect.AppController;
import az.connect.myconnect.R;
import az.connect.myconnect.model.SignUpForm;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.validators.Phone;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.slots.Slot;
import ru.tinkoff.decoro.watchers.FormatWatcher;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

public class RegisterFirstStepFragment extends Fragment implements View.OnClickListener, Validator.ValidationListener {
    /**
     * Slot layout for the phone mask, built in the static block at the end: four fixed prefix
     * characters, nine digit slots, and fixed spaces, parentheses and dashes tagged as decoration.
     */
    public static final Slot[] maskSlots;
    public View rootView;
    public Button nextButton;
    /**
     * Saripaar reads these annotations when validate runs, and each failure reaches
     * onValidationFailed together with the annotated view.
     */
    @Email(messageResId = R.string.inavlid_email)
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText emailEdit;
    @NotEmpty(messageResId = R.string.field_is_required)
    @Password(min = 6, scheme = Password.Scheme.ANY, messageResId = R.string.inavlid_password)
    public EditText passwordEdit;
    /**
     * Checked against the field that carries the password annotation, so the two texts must be
     * equal.
     */
    @ConfirmPassword(messageResId = R.string.password_not_match)
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText confirmPasswordEdit;
    /**
     * Custom rule that only takes effect because onCreateView registers the Phone annotation with
     * the validator.
     */
    @Phone(messageResId = R.string.wrong_phone_number)
    public EditText phoneEdit;
    /**
     * Its text is sent as the login and forwarded as the contract; for guests it is hidden but
     * still read.
     */
    public EditText loginEdit;
    /**
     * Created fresh in each onCreateView and filled with email, login, names and role before it is
     * serialized for the code step.
     */
    public SignUpForm signUpForm;
    public Validator validator;
    public UserService userService;
    public ImageButton confirmPassToggle;
    public ImageButton passToggle;

    /**
     * Role passed in by whoever opened this screen. The fragment arguments must exist and carry a
     * role key, because both the guest check and the form's role depend on it.
     */
    public final String getRole() {
        return getArguments().getString("role");
    }

    /**
     * Static so the anonymous reply callback can call it with the outer fragment. These keys are
     * the ones the code step reads back. The phone is sent as masked, with its spaces, brackets
     * and dashes, and the form goes as Gson JSON.
     */
    public static void navigateToOtp(RegisterFirstStepFragment registerFirstStepFragment) {
        Bundle arguments = new Bundle();
        arguments.putString("contract", registerFirstStepFragment.loginEdit.getText().toString());
        arguments.putString("phone", registerFirstStepFragment.phoneEdit.getText().toString());
        arguments.putString("email", registerFirstStepFragment.emailEdit.getText().toString());
        arguments.putString("password", registerFirstStepFragment.passwordEdit.getText().toString());
        arguments.putString("form", AppController.gson.toJson(registerFirstStepFragment.signUpForm));
        Navigation.findNavController(registerFirstStepFragment.rootView).navigate(R.id.otpFragment, arguments);
    }

    public static RegisterFirstStepFragment newInstance() {
        return new RegisterFirstStepFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProviders.of(this).get(RegisterFirstStepViewModel.class);
    }

    @Override
    public void onClick(View view) {
        // One listener serves the next button and both visibility toggles, which are told apart by
        // view id.
        switch (view.getId()) {
            case R.id.nextButton:
                validator.validate();
                break;
            case R.id.showPass:
                // The tag holds the drawable currently shown, so an open-eye tag means the text is
                // hidden now. A null transformation shows plain text, and a new password
                // transformation masks it again. The int cast needs the tag that onCreateView
                // sets.
                if ((int) passToggle.getTag() == R.drawable.ic_visibility_white_24dp) {
                    passToggle.setImageResource(R.drawable.ic_visibility_off_white_24dp);
                    passToggle.setTag(R.drawable.ic_visibility_off_white_24dp);
                    passwordEdit.setTransformationMethod(null);
                } else {
                    passToggle.setImageResource(R.drawable.ic_visibility_white_24dp);
                    passToggle.setTag(R.drawable.ic_visibility_white_24dp);
                    passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
                }
                break;
            case R.id.showConfirmPass:
                // Same toggle as above, applied to the confirmation field.
                if ((int) confirmPassToggle.getTag() == R.drawable.ic_visibility_white_24dp) {
                    confirmPassToggle.setImageResource(R.drawable.ic_visibility_off_white_24dp);
                    confirmPassToggle.setTag(R.drawable.ic_visibility_off_white_24dp);
                    confirmPasswordEdit.setTransformationMethod(null);
                } else {
                    confirmPassToggle.setImageResource(R.drawable.ic_visibility_white_24dp);
                    confirmPassToggle.setTag(R.drawable.ic_visibility_white_24dp);
                    confirmPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register_first_step_fragment, container, false);
        signUpForm = new SignUpForm();
        System.out.println(getRole());

        // Builds the phone mask from the static slot layout; the watcher made from it is installed
        // on the phone field once that view is found.
        MaskImpl mask = new MaskImpl(maskSlots , true);
        mask.insertFront("_________");
        FormatWatcher formatWatcher = new MaskFormatWatcher(mask);
        System.out.println(mask.toString());
        nextButton = rootView.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        emailEdit = rootView.findViewById(R.id.emailEdit);
        passwordEdit = rootView.findViewById(R.id.passwordEdit);
        confirmPasswordEdit = rootView.findViewById(R.id.cPasswordEdit);
        phoneEdit = rootView.findViewById(R.id.phoneEdit);
        formatWatcher.installOn(phoneEdit);
        loginEdit = rootView.findViewById(R.id.loginEdit);


        // For the guest role the login field is hidden. INVISIBLE keeps its layout space, and the
        // field's text is still read on submit.
        if (getRole().equals("ROLE_GUEST")) {
            loginEdit.setVisibility(View.INVISIBLE);
        }

        confirmPassToggle = rootView.findViewById(R.id.showConfirmPass);
        // Each tag starts as the open-eye drawable id, which onClick treats as the hidden state.
        confirmPassToggle.setTag(R.drawable.ic_visibility_white_24dp);
        confirmPassToggle.setOnClickListener(this);
        passToggle = rootView.findViewById(R.id.showPass);
        passToggle.setTag(R.drawable.ic_visibility_white_24dp);
        passToggle.setOnClickListener(this);

        userService = new UserService(getContext());
        // The validator scans this fragment's annotated fields and reports back through the two
        // listener methods below.
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Registers the custom Phone annotation so that the rule on phoneEdit is checked when
        // validate runs.
        Validator.registerAnnotation(Phone.class);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onValidationSucceeded() {
        // Runs only after every annotated field has passed.
        signUpForm.setEmail(emailEdit.getText().toString());
        try {
            signUpForm.setLogin(loginEdit.getText().toString());
            // Sends the form with email and login to the server; the reply decides between marking
            // a field and moving on.
            userService.getContract(signUpForm, new ApiCallBack() {
                @Override
                public void onError(VolleyError error) {
                    // A reply that comes after the user left this screen is dropped.
                    if (!isAdded()) return;
                    // No connection gets a long toast; any other error is shown on the login field
                    // as an invalid contract.
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(getContext(), "Network error", Toast.LENGTH_LONG).show();
                    } else {
                        loginEdit.setError(getString(R.string.invalid_contract));
                    }
                }

                @Override
                public void onSuccess(JSONObject response) {
                    System.out.println(response.toString());
                    if (!isAdded()) return;
                    loginEdit.setError(null);
                    try {
                        // A NOT_SUCCESS message means the account already exists, and its type
                        // picks the field: "login" marks the login field, anything else marks the
                        // email field.
                        if (response.getString("message").equals("NOT_SUCCESS")) {
                            if (response.getString("type").equals("login")) {
                                loginEdit.setError(getString(R.string.already_registered));
                            } else {
                                emailEdit.setError(getString(R.string.already_registered));
                            }
                        } else {
                            // Only non-guests take names from the reply. fName and lName must be
                            // present or the JSON exception ends the step, while mName is
                            // optional.
                            if (!getRole().equals("ROLE_GUEST")) {
                                signUpForm.setfName(response.getString("fName"));
                                signUpForm.setlName(response.getString("lName"));
                                if (response.has("mName"))
                                    signUpForm.setmName(response.getString("mName"));
                            }
                            // The role is set last, just before the form is serialized for
                            // navigation.
                            signUpForm.setRole(getRole());
                            Log.d("FirstStep", AppController.gson.toJson(signUpForm));
                            navigateToOtp(RegisterFirstStepFragment.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error goes to its view: an EditText gets an inline error, and any other view gets a
        // long toast with the collated message.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    // Phone mask: +994 (__) ___-__-__
    static {
        // Only the parentheses, spaces and dashes are tagged as decoration; the plus sign and
        // country digits are fixed slots without that tag.
        maskSlots = new Slot[]{PredefinedSlots.hardcodedSlot('+'), PredefinedSlots.hardcodedSlot('9'), PredefinedSlots.hardcodedSlot('9'), PredefinedSlots.hardcodedSlot('4'), PredefinedSlots.hardcodedSlot(' ').withTags(Slot.TAG_DECORATION), PredefinedSlots.hardcodedSlot('(').withTags(Slot.TAG_DECORATION), PredefinedSlots.digit(), PredefinedSlots.digit(), PredefinedSlots.hardcodedSlot(')').withTags(Slot.TAG_DECORATION), PredefinedSlots.hardcodedSlot(' ').withTags(Slot.TAG_DECORATION), PredefinedSlots.digit(), PredefinedSlots.digit(), PredefinedSlots.digit(), PredefinedSlots.hardcodedSlot('-').withTags(Slot.TAG_DECORATION), PredefinedSlots.digit(), PredefinedSlots.digit(), PredefinedSlots.hardcodedSlot('-').withTags(Slot.TAG_DECORATION), PredefinedSlots.digit(), PredefinedSlots.digit()};
    }

}
