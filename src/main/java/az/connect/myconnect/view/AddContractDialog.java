/*
 * Runs a two-step, non-cancelable dialog for linking a contract. The check button first asks
 * UserService to look up the entered contract and, when the status is true, shows the owner's
 * names and service type; the same button then adds the contract. The contractChecked flag decides
 * which step each button performs, and resetForm returns the dialog to the first step. A
 * successful add merges the returned contracts into the CONTRACTS preference set, stores the entry
 * as LAST_SHOWING_CONTRACT, and sends INIT_SPINNER and ABON_TYPE broadcasts. showDialog must run
 * first, because it inflates the layout and assigns the buttons.
 */
package az.connect.myconnect.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import az.connect.myconnect.AppController;
import az.connect.myconnect.R;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.UserService;

import com.android.volley.VolleyError;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddContractDialog extends Dialog {
    /**
     * Assigned in checkContract rather than in showDialog, so addContract and resetForm, which run
     * only after a check, find it set.
     */
    public EditText contractInput;
    public Button checkButton;
    public Button cancelButton;
    /**
     * False on the lookup step and true once a lookup has succeeded; it chooses what both buttons
     * do.
     */
    public boolean contractChecked;
    public AddContractDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Expects resp to carry fName, mName, lName and type. A missing key throws JSONException to
     * the caller after the earlier fields have already been shown.
     */
    public static void fillContractDetails(AddContractDialog dialog, JSONObject resp, Activity activity) throws JSONException {
        View view = dialog.getCurrentFocus();
        //hide the keyboard only when a view is currently focused
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The input is locked so that the contract added in the second step is the same one that
        // was checked.
        dialog.contractInput.setEnabled(false);
        TextView fname = dialog.findViewById(R.id.fName);
        TextView mname = dialog.findViewById(R.id.mName);
        TextView lname = dialog.findViewById(R.id.lName);
        TextView type = dialog.findViewById(R.id.serviceType);
        View typeView = dialog.findViewById(R.id.serviceType1);
        typeView.setVisibility(View.VISIBLE);
        fname.setText(resp.getString("fName"));
        fname.setVisibility(View.VISIBLE);
        mname.setText(resp.getString("mName"));
        mname.setVisibility(View.VISIBLE);
        lname.setText(resp.getString("lName"));
        lname.setVisibility(View.VISIBLE);
        type.setText(resp.getString("type"));
        type.setVisibility(View.VISIBLE);
        // For the second step the check button becomes "add", and the cancel button leads back to
        // the first step through resetForm.
        dialog.checkButton.setText(R.string.add_new);
        dialog.cancelButton.setText(R.string.send_again);
    }

    /**
     * Adds the contract typed in contractInput. A network error or an unparsable response closes
     * the dialog, while a status of false leaves it open and unchanged.
     */
    public final void addContract() throws JSONException {
        UserService.getInstance(getContext()).addUserContract(contractInput.getText().toString(),
                new ApiCallBack() {
                    @Override
                    public void onError(VolleyError error) {
                        error.printStackTrace();
                        AddContractDialog.this.dismiss();
                    }

                    @Override
                    public void onSuccess(JSONObject resp) {
                        System.out.println(resp.toString());
                        try {
                            if (resp.getBoolean("status")) {
                                JSONArray contracts = resp.getJSONArray("contracts");
                                // The stored set is copied before adding, because Android forbids
                                // modifying a set returned by SharedPreferences. Duplicates
                                // collapse, e.g. stored {A} plus returned [A, B] saves {A, B}.
                                Set<String> contractList = new HashSet<>(AppController.prefs.getStringSet("CONTRACTS", new HashSet<>()));
                                if (contractList != null) {
                                    for (int i = 0; i < contracts.length(); i++) {
                                        contractList.add(contracts.get(i).toString());
                                    }
                                }
                                AppController.prefs.edit().putStringSet("CONTRACTS", contractList).apply();
                                AppController.prefs.edit().putString("LAST_SHOWING_CONTRACT",contractInput.getText().toString()).apply();
                                // Both broadcasts go out only after the two preference writes, so
                                // receivers that read these preferences see the new values.
                                Intent initSpinnerIntent = new Intent("INIT_SPINNER");
                                getContext().sendBroadcast(initSpinnerIntent);
                                Intent abonTypeIntent = new Intent("ABON_TYPE");
                                getContext().sendBroadcast(abonTypeIntent);
                                AddContractDialog.this.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AddContractDialog.this.dismiss();
                        }
                    }
                });
    }

    /**
     * Returns to the lookup step by clearing and unlocking the input, hiding the detail views and
     * restoring the first-step labels, so the next press of the check button runs a new lookup.
     */
    public final void resetForm() {
        contractInput.setEnabled(true);

        TextView fname = findViewById(R.id.fName);
        TextView mname = findViewById(R.id.mName);
        TextView lname = findViewById(R.id.lName);
        TextView type = findViewById(R.id.serviceType);
        View typeView = findViewById(R.id.serviceType1);
        typeView.setVisibility(View.GONE);
        fname.setText("");
        fname.setVisibility(View.GONE);
        mname.setText("");
        mname.setVisibility(View.GONE);
        lname.setText("");
        lname.setVisibility(View.GONE);
        type.setText("");
        type.setVisibility(View.GONE);
        checkButton.setText(R.string.check);
        cancelButton.setText(R.string.cancel);
        contractInput.setText("");
        contractChecked = false;
    }

    public final void checkContract(Activity activity) {
        try {
            // The input is looked up again on each check; this assignment is what makes
            // contractInput available to the later steps.
            contractInput = findViewById(R.id.contract);
            UserService.getInstance(getContext()).checkContract(contractInput.getText().toString(), new ApiCallBack() {
                @Override
                public void onError(VolleyError error) {
                    // A failed request only prints the error, and the dialog stays on the lookup
                    // step so the user can retry.
                    error.printStackTrace();
                }

                @Override
                public void onSuccess(JSONObject resp) {
                    System.out.println(resp.toString());
                    try {
                        // On a true status the flag flips and the details appear; otherwise the
                        // server's message is shown as the error on the input.
                        if (resp.getBoolean("status")) {
                            contractChecked = true;
                            fillContractDetails(AddContractDialog.this, resp, activity);
                        } else {
                            contractInput.setError(resp.getString("message"));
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

    public void showDialog(Activity activity) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setContentView(R.layout.add_contract_dialog);

        cancelButton = findViewById(R.id.cancel);
        // Cancel closes the dialog on the first step, but on the second step it only resets the
        // form.
        cancelButton.setOnClickListener(view -> {
            if(!contractChecked){
                this.dismiss();
            }else {
                resetForm();
            }
        });
        checkButton = findViewById(R.id.check);

        // The same button runs the lookup on the first step and adds the contract on the second.
        checkButton.setOnClickListener(view -> {
            if(!contractChecked){
                checkContract(activity);
            }else {
                System.out.println("ADDING CONTRACT");
                try {
                    addContract();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        this.show();
    }
}
