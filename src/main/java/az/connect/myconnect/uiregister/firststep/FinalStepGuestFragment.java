/*
 * Final registration step for guests: it collects names, birth date and address, signs the user up
 * and opens the guest home screen. onCreateView reads email, password, phone and the role from a
 * JSON form in the arguments, then wires the date picker, the Places autocomplete and the sign-up
 * button. The button runs the Saripaar validator. On success, onValidationSucceeded builds a
 * SignUpForm from the fields and arguments and sends it through the shared UserService. After a
 * successful reply it stores the token and the email as login, starts HomeGuestActivity and
 * finishes the host activity.
 */
package az.connect.myconnect.uiregister.firststep;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import az.connect.myconnect.AppController;
import az.connect.myconnect.HomeGuestActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.model.SignUpForm;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.uiregister.RegisterActivity;
import az.connect.myconnect.view.ErrorDialog;
import az.connect.myconnect.view.ProgressDialog;

import com.android.volley.VolleyError;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FinalStepGuestFragment extends Fragment implements Validator.ValidationListener {

    public Validator validator;
    public View rootView;
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText nameEdit, lastNameEdit, middleNameEdit;
    public EditText addressEdit;
    /**
     * Required, but only as a check. The birth date sent to the server comes from dobCalendar.
     */
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText dobEdit;
    /**
     * email is sent in the form and, after success, stored as the saved login.
     */
    public String email;
    public String password;
    public String phone;
    public int dobYear, dobMonth, dobDay;
    public Calendar dobCalendar;
    /**
     * Only its role is filled in, from the form argument.
     */
    public SignUpForm signUpForm;

    /**
     * Formats dobCalendar as yyyy-MM-dd: day 5 of month index 0 becomes year-01-05 regardless of
     * the device locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.US);

    public static FinalStepGuestFragment newInstance() {
        return new FinalStepGuestFragment();
    }

    public final void openAddressSearch() {
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        // Predictions are limited to the ISO country code AZ. requireNonNull throws at once if the
        // fragment has no context.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields).setCountry("AZ").build(Objects.requireNonNull(getContext()));
        // The result comes back to onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
        startActivityForResult(intent, RegisterActivity.AUTOCOMPLETE_REQUEST_CODE);
    }

    public final void showDobPicker() {
        System.out.println("dob clicked");
        Calendar newDobCalendar = Calendar.getInstance();
        // The picker opens on the same day 18 years ago.
        newDobCalendar.add(Calendar.YEAR, -18);
        dobYear = newDobCalendar.get(Calendar.YEAR);
        dobMonth = newDobCalendar.get(Calendar.MONTH);
        dobDay = newDobCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the date part of a fresh Calendar is replaced. The time of day stays
                // current but is dropped by the formatter.
                dobCalendar = Calendar.getInstance();
                dobCalendar.set(year, month, dayOfMonth);
                // Shows day-month-year with a 1-based month, so month index 0 and day 5 show as
                // 5-1 followed by the year.
                dobEdit.setText(dayOfMonth + "-" + (month + 1) + "-" + year);


            }
        }, dobYear, dobMonth, dobDay);
        mDatePicker.show();

    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches the empty guest view model scoped to this fragment; the returned instance is not
        // kept.
        ViewModelProviders.of(this).get(FinalStepGuestViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked place fills the address. An error or a cancel replaces it with the baku_az
        // string.
        if (requestCode == RegisterActivity.AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                addressEdit.setText(place.getAddress());
                // Coordinates are present because LAT_LNG was requested.
                Log.i("FinalStepGuestFragment", "Place: " + place.getAddress() + ", " + place.getLatLng().latitude + ", " + place.getLatLng().longitude);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                addressEdit.setText(R.string.baku_az);
                Log.i("FinalStepGuestFragment", status.getStatusMessage());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The user canceled the operation.
                addressEdit.setText(R.string.baku_az);

            }
        }
        if (requestCode == RegisterActivity.ABON_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            System.out.println("I am here");
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.final_step_guest_fragment, container, false);
        signUpForm = new SignUpForm();
        validator = new Validator(this);
        validator.setValidationListener(this);
        dobCalendar = Calendar.getInstance();
        // Unlike the contract flow, no contract is read and only the role is taken from the form
        // JSON. role must be present, or Gson's get returns null and getAsString throws.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            email = bundle.getString("email");
            password = bundle.getString("password");
            phone = bundle.getString("phone");
            JsonParser parser = new JsonParser();
            JsonObject form = parser.parse(bundle.getString("form")).getAsJsonObject();
            signUpForm.setRole(form.get("role").getAsString());
            System.out.println(phone + "   blablablabGUEST");
            //Initiate Google Places
        }
        String apiKey = getString(R.string.api_key);
        // Skips initialization when an earlier screen has already set Places up.
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), apiKey);
        }
        Places.createClient(getContext());
        nameEdit = rootView.findViewById(R.id.nameEdit);
        nameEdit.setText(signUpForm.getfName());
        lastNameEdit = rootView.findViewById(R.id.lastNameEdit);
        lastNameEdit.setText(signUpForm.getlName());
        middleNameEdit = rootView.findViewById(R.id.middleNameEdit);
        middleNameEdit.setText(signUpForm.getmName());
        addressEdit = rootView.findViewById(R.id.addressEdit);
        // Focus covers the first tap on an unfocused field, which does not produce a click. The
        // click listener covers later taps.
        addressEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                openAddressSearch();
            }

        });

        addressEdit.setOnClickListener(view -> {
            openAddressSearch();
        });
        dobEdit = rootView.findViewById(R.id.dobEdit);
        // Uses the same focus-plus-click pair, so the birth date picker opens on the first tap and
        // on every later one.
        dobEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDobPicker();
            }
        });
        dobEdit.setOnClickListener(view -> {
            showDobPicker();
        });
        // A long press also opens the picker through the click listener. performClick returns true
        // when a listener ran, which marks the long press as consumed.
        dobEdit.setOnLongClickListener(view -> {
            return dobEdit.performClick();
        });

        Button signUpButton = rootView.findViewById(R.id.signupButton);
        signUpButton.setOnClickListener(view -> {
            // validate reports back through onValidationSucceeded or onValidationFailed.
            validator.validate();
        });

        return rootView;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its message shown inline. Any other view falls back to a long
        // toast.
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

        // Shown before the request and closed on every exit: onError, onSuccess, or a
        // JSONException thrown by signUp.
        final ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.showDialog(getActivity(), getString(R.string.checking));
        // The names come from what the user typed and the role from the arguments. No login is set
        // in the form; the email is stored as login only after success.
        SignUpForm form = new SignUpForm();
        form.setDob(dateFormat.format(dobCalendar.getTime()));
        form.setEmail(email);
        form.setfName(nameEdit.getText().toString());
        form.setlName(lastNameEdit.getText().toString());
        form.setmName(middleNameEdit.getText().toString());
        form.setAddress(addressEdit.getText().toString());
        form.setRole(signUpForm.getRole());
        form.setPassword(password);
        form.setPhone(phone);


        try {
            // Uses the shared UserService instance. signUp can throw JSONException itself, which
            // is caught below.
            UserService.getInstance(getContext()).signUp(form, new ApiCallBack() {
                @Override
                public void onError(VolleyError error) {
                    progressDialog.closeDialog();
                    System.out.println(error);
                    ErrorDialog errorDialog = new ErrorDialog(getContext());
                    // Shows the VolleyError message after the progress dialog has closed.
                    errorDialog.showDialog(getActivity(), error.getMessage());

                }

                @Override
                public void onSuccess(JSONObject result) {
                    progressDialog.closeDialog();
                    try {
                        // Every guest sign-up goes to HomeGuestActivity, with no role check on the
                        // returned token.
                        Intent intent = new Intent(getActivity(), HomeGuestActivity.class);

                        SharedPreferences.Editor editor = AppController.prefs.edit();
                        // The response's message field is the token. It is saved with the email as
                        // login before sendFCM and the home screen use it. No contract keys are
                        // written here.
                        editor.putString("token", result.getString("message"));
                        editor.putString("login", email);
                        editor.apply();
                        System.out.println(AppController.prefs.getString("login",null) + " LOGIN");
                        AppController.sendFCM(result.getString("message"));
                        startActivityForResult(intent, RegisterActivity.ABON_ACTIVITY_REQUEST_CODE);
                        // Finishing the host activity removes the registration screens from the
                        // back stack.
                        getActivity().finish();
                    } catch (JSONException e) {
                        // A reply without a message field ends here with nothing stored and the
                        // user left on this screen.
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            // A failure while building the request closes the dialog and only logs the stack
            // trace.
            progressDialog.closeDialog();
            e.printStackTrace();
        }
    }
}
