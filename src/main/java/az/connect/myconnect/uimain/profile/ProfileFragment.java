/*
 * Loads the signed-in user's profile into an editable form and sends edits back to the server.
 * onCreateView wires the fields, shows a progress dialog and observes account info from
 * HomeViewModel, which fills the form and stores the login. The address field opens a Places
 * autocomplete overlay whose result comes back through onActivityResult, and the birth date field
 * opens a date picker. Confirm runs Saripaar validation on the annotated fields, and on success
 * submitProfile builds a SignUpForm for UserService.update. A back press goes to the home
 * destination.
 */
package az.connect.myconnect.uimain.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import az.connect.myconnect.AppController;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.model.SignUpForm;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.uimain.home.HomeViewModel;
import az.connect.myconnect.uiregister.RegisterActivity;
import az.connect.myconnect.view.ChangePassDialog;
import az.connect.myconnect.view.ErrorDialog;
import az.connect.myconnect.view.ProgressDialog;
import az.connect.myconnect.view.SuccessDialog;

import com.android.volley.VolleyError;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChangePassListener;

public class ProfileFragment extends Fragment implements Validator.ValidationListener {

    public HomeViewModel viewModel;
    public Validator validator;
    public View rootView;
    /**
     * Seeded with today's date each time the picker opens, so the dialog starts on today rather
     * than on the current field value.
     */
    public int year, month, day;
    public Calendar calendar;
    /**
     * Saripaar reads these annotations through the Validator created in onCreateView, so each
     * annotated field must be assigned before validate() runs.
     */
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText firstNameEdit;
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText lastNameEdit;
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText middleNameEdit;
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText addressEdit;
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText dobEdit;
    /**
     * Must be non-empty and also a valid e-mail address; each failing rule produces its own
     * message.
     */
    @Email(messageResId = R.string.inavlid_email)
    @NotEmpty(messageResId = R.string.field_is_required)
    public EditText emailEdit;
    public Button changePassButton;
    public Button confirmButton;
    /**
     * Stays null until the account-info response arrives, so a submit or password change before
     * then passes null.
     */
    public String login;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Opens the Places overlay for id, name, address and coordinates, limited to Azerbaijan by
     * country code "AZ". Any exception is printed and no picker opens.
     */
    public final void openAutocomplete() {
        try {
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
            Intent intent = new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.OVERLAY, fields)
                    .setCountry("AZ")
                    .build(getContext());
            // Must match the request code checked in onActivityResult.
            startActivityForResult(intent, RegisterActivity.AUTOCOMPLETE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills dobEdit with the chosen date as day-month-year without zero padding. For 5 March 1990
     * the callback gets monthOfYear 2, so the text becomes "5-3-1990".
     */
    public final void showDatePicker() {
        System.out.println("dob clicked");
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(getContext(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    // The lambda's year parameter shadows the field, so this uses the picked year,
                    // not today's.
                    calendar = Calendar.getInstance();
                    calendar.set(year, monthOfYear, dayOfMonth);
                    dobEdit.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                }, year, month, day);
        dpd.show();
    }

    /**
     * Builds the update request from the current field values plus the stored login. A date that
     * AppController.myDateType cannot parse throws ParseException before any request is sent.
     */
    public final void submitProfile() throws ParseException {
        SignUpForm signUpForm = new SignUpForm();
        java.util.Date dob = AppController.myDateType.parse(dobEdit.getText().toString());
        // Converts the displayed date into the form sqlDateType writes before it goes into the
        // request.
        String sqlDob = AppController.sqlDateType.format(dob);
        signUpForm.setEmail(emailEdit.getText().toString());
        signUpForm.setfName(firstNameEdit.getText().toString());
        signUpForm.setlName(lastNameEdit.getText().toString());
        signUpForm.setmName(middleNameEdit.getText().toString());
        signUpForm.setLogin(login);
        signUpForm.setDob(sqlDob);
        signUpForm.setAddress(addressEdit.getText().toString());
        try {
            UserService.getInstance(getContext()).update(signUpForm, new ApiCallBack() {
                @Override
                public void onError(VolleyError error) {
                    ErrorDialog errorDialog = new ErrorDialog(getContext());
                    try {
                        // String.valueOf turns a null message into the text "null", which is not a
                        // JSON object, so that case also falls through to the generic
                        // ApiCall.getError text.
                        JSONObject errorBody = new JSONObject(String.valueOf(error.getMessage()));
                        errorDialog.showDialog(getActivity(), errorBody.getString("error"));
                    } catch (JSONException e) {
                        errorDialog.showDialog(getActivity(), ApiCall.getError(error, getContext()));
                    }
                }

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // The boolean "status" decides between a success and an error dialog, both
                        // showing "message"; a missing key is only printed, with no dialog.
                        if (response.getBoolean("status")) {
                            SuccessDialog successDialog = new SuccessDialog(Objects.requireNonNull(getContext()));
                            successDialog.showDialog(getActivity(), response.getString("message"));
                        } else {
                            ErrorDialog errorDialog = new ErrorDialog(getContext());
                            errorDialog.showDialog(getActivity(), response.getString("message"));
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates or fetches a fragment-scoped ProfileViewModel; the returned instance is not
        // kept.
        ViewModelProviders.of(this).get(ProfileViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the shared autocomplete request code are handled; a cancelled picker
        // leaves the address unchanged.
        if (requestCode == RegisterActivity.AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                addressEdit.setText(place.getAddress());
                // getLatLng is filled because LAT_LNG was among the requested fields.
                Log.i("ProfileFragment", "Place: " + place.getAddress() + ", " + place.getLatLng().latitude + ", " + place.getLatLng().longitude);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("ProfileFragment", status.getStatusMessage());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this fragment as lifecycle owner on addCallback keeps the handler active only
        // while the fragment is at least started. The handler casts the activity to HomeActivity
        // and needs rootView from onCreateView.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                ((HomeActivity) getActivity()).setHomeButton();
                Navigation.findNavController(rootView).navigate(R.id.nav_home);

                System.out.println("BACK PRESSED");
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile_fragment, container, false);
        // The Validator scans this fragment's annotated EditText fields and reports back through
        // onValidationFailed or onValidationSucceeded.
        validator = new Validator(this);
        validator.setValidationListener(this);
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        String apiKey = getString(R.string.api_key);
        // Places may be initialized only once per process, so a second visit to this screen skips
        // it.
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), apiKey);
        }
        emailEdit = rootView.findViewById(R.id.emailEdit);
        firstNameEdit = rootView.findViewById(R.id.nameEdit);
        lastNameEdit = rootView.findViewById(R.id.lastNameEdit);
        middleNameEdit = rootView.findViewById(R.id.middleNameEdit);
        addressEdit = rootView.findViewById(R.id.addressEdit);

        // The focus listener catches the first tap, which in touch mode only focuses the field.
        // The click listener handles later taps while the field keeps focus.
        addressEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                openAutocomplete();
            }
        });

        addressEdit.setOnClickListener(v -> openAutocomplete());
        dobEdit = rootView.findViewById(R.id.dobEdit);
        dobEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showDatePicker();
            }
        });
        dobEdit.setOnClickListener((View v) -> {
            showDatePicker();
        });

        confirmButton = rootView.findViewById(R.id.confirmButton);
        // Confirm only validates; the request is sent from onValidationSucceeded.
        confirmButton.setOnClickListener(v -> validator.validate());
        changePassButton = rootView.findViewById(R.id.changePassButton);
        changePassButton.setOnClickListener(v -> {
            ChangePassDialog dialog = new ChangePassDialog(Objects.requireNonNull(getContext()));
            // The change-password dialog gets the stored login, which is still null if account
            // info has not arrived.
            dialog.showDialog(login, new ChangePassListener(this));
        });
        ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.showDialog(getActivity(), getString(R.string.loading));

        try {
            // The progress dialog is closed on every path inside the observer and when getAccInfo
            // throws. If the observer never fires, it stays open.
            viewModel.getAccInfo(getContext(), getActivity()).observe(this, response -> {
                rootView.setAlpha(1.0F);
                try {
                    // A response with an "error" key shows that message instead of filling the
                    // form.
                    if (!response.has("error")) {
                        // Reads fName, sName, mName, address, dob, email and login in that order.
                        // A missing key throws JSONException after the earlier fields are already
                        // filled, so the form can be partly filled and login left unset.
                        String firstName = response.getString("fName");
                        firstNameEdit.setText(firstName);
                        String lastName = response.getString("sName");
                        lastNameEdit.setText(lastName);
                        String middleName = response.getString("mName");
                        middleNameEdit.setText(middleName);
                        String address = response.getString("address");
                        addressEdit.setText(address);
                        String dob = response.getString("dob");
                        // The server's date string goes in as-is, so submitting later requires it
                        // to parse with myDateType too.
                        dobEdit.setText(dob);
                        String email = response.getString("email");
                        emailEdit.setText(email);
                        login = response.getString("login");
                        progressDialog.closeDialog();
                    } else {
                        progressDialog.closeDialog();
                        ErrorDialog errorDialog = new ErrorDialog(getContext());
                        errorDialog.showDialog(getActivity(), response.getString("error"));
                    }
                } catch (JSONException e) {
                    progressDialog.closeDialog();
                    e.printStackTrace();
                }
            });
        } catch (JSONException e) {
            progressDialog.closeDialog();
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // An EditText gets an inline error; any other failing view gets a long toast per error.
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
        try {
            // A ParseException from an unparseable date is only printed, so the user sees no
            // feedback.
            submitProfile();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
