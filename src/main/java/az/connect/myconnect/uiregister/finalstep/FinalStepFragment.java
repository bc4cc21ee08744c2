/*
 * Final registration step for contract users: it collects names, birth date and address, signs the
 * user up and opens a home screen. onCreateView reads email, password, phone, contract and a JSON
 * form from the arguments, fills in the name fields, and wires the date picker, the Places
 * autocomplete and the sign-up button. The button runs the Saripaar validator. On success,
 * onValidationSucceeded builds a new SignUpForm from the fields and argument values and sends it
 * through UserService. After a successful reply it stores the returned token and the contract,
 * starts the home screen that matches the user's role, and finishes the host activity.
 */
package az.connect.myconnect.uiregister.finalstep;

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
import az.connect.myconnect.HomeActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FinalStepFragment extends Fragment implements Validator.ValidationListener {
    public View rootView;
    public UserService userService;
    public Button signUpButton;
    public Validator validator;
    public EditText addressEdit;
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText nameEdit,lastNameEdit,middleNameEdit;
    /**
     * dobEdit must not be empty, but its text only serves this check. The birth date that is sent
     * comes from dobCalendar.
     */
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText dobEdit;
    /**
     * Holds the names and role read from the arguments. Only its role is reused when the request
     * form is built.
     */
    public SignUpForm signUpForm;
    /**
     * These values are copied from the arguments in onCreateView and passed unchanged into the
     * request. The contract becomes both the login and the stored main contract.
     */
    public String email;
    public String password;
    public String phone;
    public String contract;
    /**
     * The picker's starting position, recomputed each time the picker opens.
     */
    public int dobYear,dobMonth,dobDay;
    /**
     * Set to the current moment in onCreateView and replaced by each picked date.
     * onValidationSucceeded formats it as the birth date.
     */
    public Calendar dobCalendar;
    /**
     * Turns dobCalendar into the sent birth date: day 5 of month index 0 becomes year-01-05.
     * Locale.US keeps the digits Western whatever the device locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.US);
    public static FinalStepFragment newInstance() {
        return new FinalStepFragment();
    }
    public final void openAddressSearch() {
        // Requests ID, name, address and coordinates. onActivityResult shows the address and logs
        // the coordinates.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        // Overlay autocomplete whose predictions are limited to the ISO country code AZ.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.OVERLAY, fields).setCountry("AZ").build(getContext());
        // The picked place comes back to onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
        startActivityForResult(intent, RegisterActivity.AUTOCOMPLETE_REQUEST_CODE);
    }

    public final void showDobPicker() {
        System.out.println("dob clicked");
        Calendar newDobCalendar = Calendar.getInstance();
        // Opens the picker on the same day 18 years back, so the default is the latest birth date
        // of someone turning 18 today.
        newDobCalendar.add(Calendar.YEAR, -18);
        dobYear = newDobCalendar.get(Calendar.YEAR);
        dobMonth = newDobCalendar.get(Calendar.MONTH);
        dobDay = newDobCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day, and only the date part is
                // replaced. The yyyy-MM-dd formatter ignores the time.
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
        // Fetches the empty view model scoped to this fragment; the returned instance is not kept.
        ViewModelProviders.of(this).get(FinalStepViewModel.class);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked place fills the address. An autocomplete error or a cancel replaces the address
        // with the baku_az string.
        if (requestCode == RegisterActivity.AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                addressEdit.setText(place.getAddress());
                // getLatLng has a value because LAT_LNG was among the requested fields.
                Log.i("FinalStepFragment", "Place: " + place.getAddress() + ", " + place.getLatLng().latitude + ", " + place.getLatLng().longitude);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                addressEdit.setText(R.string.baku_az);
                Log.i("FinalStepFragment", status.getStatusMessage());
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
        // A new form is created on each view creation and filled from the arguments below when
        // they are present.
        signUpForm=new SignUpForm();
        rootView = inflater.inflate(R.layout.final_step_fragment, container, false);
        userService=new UserService(getContext());
        validator = new Validator(this);
        validator.setValidationListener(this);
         dobCalendar=Calendar.getInstance();
        // Without arguments, every credential stays null and the name fields start from an
        // unfilled SignUpForm.
        if(getArguments()!=null){
             Bundle bundle=getArguments();
            email=bundle.getString("email");
             password=bundle.getString("password");
             contract=bundle.getString("contract");
            phone=bundle.getString("phone");
             JsonParser parser=new JsonParser();
             // The form argument is a JSON string. Gson's get returns null for a missing key, so
             // fName, lName, mName and role must all be present or getAsString throws.
             JsonObject form=parser.parse(bundle.getString("form")).getAsJsonObject();
             signUpForm.setfName(form.get("fName").getAsString());
             signUpForm.setlName(form.get("lName").getAsString());
             signUpForm.setmName(form.get("mName").getAsString());
             signUpForm.setRole(form.get("role").getAsString());
             System.out.println(phone+"   blablablab");
            //Initiate Google Places
        }String  apiKey = getString(R.string.api_key);
        // The check skips a second initialization when an earlier screen has already set Places
        // up.
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), apiKey);
        }
        Places.createClient(getContext());
        nameEdit=rootView.findViewById(R.id.nameEdit);
        nameEdit.setText(signUpForm.getfName());
        lastNameEdit=rootView.findViewById(R.id.lastNameEdit);
        lastNameEdit.setText(signUpForm.getlName());
        middleNameEdit=rootView.findViewById(R.id.middleNameEdit);
        middleNameEdit.setText(signUpForm.getmName());
        addressEdit = rootView.findViewById(R.id.addressEdit);
        // Both focus and click open the search. The first tap on an unfocused field gives it focus
        // without a click, and later taps on the already focused field arrive as clicks.
        addressEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                openAddressSearch();
            }

        });

        addressEdit.setOnClickListener(view -> {
            openAddressSearch();
        });
        dobEdit = rootView.findViewById(R.id.dobEdit);
        // Uses the same focus-plus-click pair as the address field, so the picker opens on the
        // first tap and on every later one.
        dobEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDobPicker();
            }
        });

        dobEdit.setOnClickListener(view -> {
            showDobPicker();
        });

        signUpButton = rootView.findViewById(R.id.signupButton);
        signUpButton.setOnClickListener(view -> {
            // validate reports through onValidationSucceeded or onValidationFailed. Nothing is
            // sent directly from here.
            validator.validate();
        });

        return rootView;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its message shown inline. A failing view that is not an EditText
        // falls back to a long toast.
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
        // A new form is built instead of reusing signUpForm, so the names are what the user
        // edited. Only the role comes from the arguments.
        SignUpForm form=new SignUpForm();
        form.setDob(dateFormat.format(dobCalendar.getTime()));
        form.setEmail(email);
        form.setfName(nameEdit.getText().toString());
        form.setlName(lastNameEdit.getText().toString());
        form.setmName(middleNameEdit.getText().toString());
        form.setAddress(addressEdit.getText().toString());
        form.setRole(signUpForm.getRole());
        form.setPassword(password);
        // The contract number is sent as the login.
        form.setLogin(contract);
        form.setPhone(phone);


        try {
            // signUp can throw JSONException itself, which is caught below. Failed responses
            // arrive later through onError.
            userService.signUp(form, new ApiCallBack() {
                @Override
                public void onError(VolleyError error) {
                    // The progress dialog closes before the error dialog shows the VolleyError
                    // message.
                    progressDialog.closeDialog();
                    System.out.println(error);
                    ErrorDialog errorDialog=new ErrorDialog(getContext());
                    errorDialog.showDialog(getActivity(),error.getMessage());

                }

                @Override
                public void onSuccess(JSONObject result) {
                    progressDialog.closeDialog();
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    try {
                        // The response's message field is the token, and UserService derives the
                        // role from it. ROLE_GUEST switches the target to the guest home screen;
                        // every other role keeps HomeActivity.
                        String role = UserService.getInstance(getContext()).getRole(result.getString("message"));
                        if (role.equals("ROLE_GUEST")) {
                            intent = new Intent(getActivity(), HomeGuestActivity.class);
                        }

                        // The token is stored before sendFCM and before the home screen starts, so
                        // both can read it. The contract becomes the main and shown one, as at login.
                        SharedPreferences.Editor editor = AppController.prefs.edit();
                        editor.putString("token", result.getString("message"));
                        editor.putString("MAIN_LOGIN_KEY", contract);
                        editor.putString("LAST_SHOWING_CONTRACT", contract);
                        editor.apply();
                        AppController.sendFCM(result.getString("message"));
                        startActivityForResult(intent, RegisterActivity.ABON_ACTIVITY_REQUEST_CODE);
                        // The host activity finishes right after the home screen starts, so the
                        // registration screens are not returned to with back.
                        getActivity().finish();
                    } catch (JSONException e) {
                        // A response without a message field ends here: the progress dialog is
                        // already closed, nothing is stored, and the user stays on this screen.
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
