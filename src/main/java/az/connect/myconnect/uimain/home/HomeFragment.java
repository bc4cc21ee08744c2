/*
 * Shows the signed-in account's home screen. It binds the views, loads account info through
 * HomeViewModel and fills in balance, tariff, status and line or accounting details from the
 * returned JSON. loadAccInfo is the central refresh: onCreateView, onResume and the ABON_TYPE
 * broadcast receiver all call it. It also writes login, token and account type into the "creds"
 * preferences, and the button handlers read these back. The handlers pass work to UserService,
 * TariffService and dialog callbacks that receive this fragment. The fragment also starts a
 * flexible Play in-app update and offers a restart once the download finishes.
 */
package az.connect.myconnect.uimain.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.db.MessageType;
import az.connect.myconnect.db.MessageTypeDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.model.GroupClients;
import az.connect.myconnect.service.TariffService;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.utils.EncryptUtils;
import az.connect.myconnect.view.AttentionDialog;
import az.connect.myconnect.view.ErrorDialog;
import az.connect.myconnect.view.GroupDialog;
import az.connect.myconnect.view.ProgressDialog;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChangeAgreeCallback;
import unnamed.ContractDeleteCallback;
import unnamed.ResetPortCallback;
import unnamed.CancelTariffCallBack;
import unnamed.FreezeDialogCallback;
import unnamed.TariffCheckCallback;
import unnamed.UpdateInfoListener;

public class HomeFragment extends Fragment{
    public HomeViewModel viewModel;
    public SharedPreferences prefs;
    public TextView balanceText;
    public TextView tariffText;
    public TextView abonName;
    public TextView phoneText;
    public TextView periodText;
    public TextView onlineText;
    public TextView statusText;
    public View rootView;
    public Button addBalanceButton;
    public Button freezeBalanceButton;
    public ImageButton groupButton;
    public Button resetButton;
    public Button removeButton;
    public ImageView statusImage;
    public ImageView onlineImage;
    public AppUpdateManager appUpdateManager;
    public Button changeTariffButton;
    public List<GroupClients> groupClients;
    public TextView loginText;
    public int tariffId;
    public int tariffPrice;
    /**
     * Holds the type to switch to, which is the opposite of the current one: a "monthly" account
     * stores "daily" and the reverse. The accounting-change branch of the reset button sends this
     * value.
     */
    public String accountingType;
    /**
     * Set from the response's int "isPhycycal"; a value of 1 is what makes the change-tariff
     * button visible.
     */
    public Long isPhycycal;
    public MessageTypeDao messageTypeDao;
    /**
     * Decrypted from the stored "sk" preference in onCreateView; stays null when no "sk" value is
     * stored.
     */
    public String secretKey;
    /**
     * Re-read from preferences on every load; the remove button deletes whatever contract this
     * holds when it is clicked.
     */
    public String lastShowingContract;

    /**
     * Registered in onResume for the "ABON_TYPE" action. It reloads silently, because true skips
     * the progress dialog.
     */
    public BroadcastReceiver abonTypeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println(intent.getAction() + "from receiver");
            loadAccInfo(true);
        }
    };

    // Asks the user to confirm switching the accounting type.
    public static void showAccountingChangeDialog(HomeFragment fragment) {
        new AttentionDialog(fragment.getContext())
                .showDialog(fragment.getString(R.string.accounting_change_agree), fragment.getString(R.string.change),
                        new ChangeAgreeCallback(fragment));
    }

    @SuppressLint("SetTextI18n")
    public final void loadAccInfo(boolean isAutoUpdate) {
        lastShowingContract = prefs.getString("LAST_SHOWING_CONTRACT", null);
        String currentLogin = prefs.getString("MAIN_LOGIN_KEY", null);
        // The remove button is hidden when the shown contract is the main login, so only other
        // contracts can be removed. With no stored contract its visibility is left unchanged.
        if(lastShowingContract != null){
            if(lastShowingContract.equals(currentLogin)){
                removeButton.setVisibility(View.GONE);
            }
            else{
                removeButton.setVisibility(View.VISIBLE);
            }
        }

        // Bound here rather than in onCreateView; the change-tariff handler reads the agreement
        // number from this view.
        loginText = rootView.findViewById(R.id.text_adsl);
        ProgressDialog progressDialog = new ProgressDialog();
        if(!isAutoUpdate) {
            progressDialog.showDialog(getActivity(), getString(R.string.loading));
        }
        try {
            // A response holding an "error" key goes to the error dialog; any other response is
            // treated as account data.
            viewModel.getAccInfo(getContext(), getActivity()).observe(this, res -> {
                // Undoes the 0.2 alpha set in onCreateView as soon as any response arrives,
                // whether it is an error or not.
                rootView.setAlpha(1f);
                try {
                    if (!res.has("error")) {
                        JSONArray jsonArray = res.getJSONArray("messageTypes");
                        // The cached message types are replaced wholesale: the table is cleared,
                        // then every entry except ids 1 and 3 is saved.
                        messageTypeDao.delete();
                        for (int i = 0; i<jsonArray.length(); i++){
                            if(((JSONObject)jsonArray.get(i)).getInt("id") != 3 && ((JSONObject)jsonArray.get(i)).getInt("id") != 1){
                                MessageType messageType = new MessageType(((JSONObject)jsonArray.get(i)).getInt("id"), ((JSONObject)jsonArray.get(i)).getString("name"));
                                messageTypeDao.save(messageType);
                            }
                        }

                        // Throws JSONException when "type" is missing, so the catch closes the
                        // dialog before any view is changed.
                        res.getString("type");

                        // groupClients is rebuilt only for group accounts. Otherwise the group
                        // button is hidden.
                        if (res.getBoolean("group")) {
                            groupClients = new ArrayList<>();
                            JSONArray groupArr = res.getJSONArray("groupClients");
                            for (int i = 0; i < groupArr.length(); i++) {
                                JSONObject obj = (JSONObject) groupArr.get(i);
                                GroupClients groupClient = new GroupClients(obj.getString("hash"), obj.getBoolean("root"));
                                groupClients.add(groupClient);
                            }
                            groupButton.setVisibility(View.VISIBLE);
                        } else {
                            groupButton.setVisibility(View.GONE);
                        }
                        abonName.setText(res.getString("fullname").toUpperCase());
                        phoneText.setText(res.getString("phone"));
                        // Read as an int and widened; it is compared with 1 at the end to decide
                        // whether the change-tariff button is shown.
                        isPhycycal = (long) res.getInt("isPhycycal");
                        tariffId = res.getInt("tariffId");
                        tariffPrice = res.getInt("tariffPrice");

                        // Stores login, token and account type. The reset, accounting-change and
                        // tariff handlers read "token" back from these preferences, so they use
                        // the token from the latest response.
                        SharedPreferences.Editor prefEditor = prefs.edit();
                        prefEditor.putString("login", res.getString("login"));
                        prefEditor.remove("token").apply();
                        prefEditor.putString("token", res.getString("token"));
                        prefEditor.apply();
                        prefEditor.putString("ABON_TYPE", res.getString("type")).apply();
                        System.out.println(prefs.getString("ABON_TYPE", "null") + " From getAccInfo");
                        tariffText.setText(res.getString("tarif"));
                        balanceText.setText(res.getString("balance"));
                        loginText.setText(res.getString("login"));
                        // TV accounts hide the freeze button and the status row. With bsVersion 2
                        // the online row shows the accounting type instead of the line state, and
                        // the reset button becomes the accounting-change button.
                        if (res.getString("type").equals("TV")) {

                            freezeBalanceButton.setVisibility(View.GONE);
                            statusImage.setVisibility(View.GONE);
                            statusText.setVisibility(View.GONE);
                            if(res.getInt("bsVersion") != 2){
                                onlineText.setVisibility(View.GONE);
                                onlineImage.setVisibility(View.GONE);
                                resetButton.setVisibility(View.GONE);
                            }
                            else{
                                onlineText.setVisibility(View.VISIBLE);
                                onlineImage.setVisibility(View.VISIBLE);
                                resetButton.setVisibility(View.GONE);
                                // With this text the button no longer reads "Reset", so its click
                                // handler sends an accounting change instead of a port reset.
                                resetButton.setText(R.string.change_acc_type);
                                // Offered only when the lowercased tariff name does not contain
                                // "nternet" and the account is not a group account.
                                if(!tariffText.getText().toString().toLowerCase().contains("nternet") && !res.getBoolean("group")){
                                    resetButton.setVisibility(View.VISIBLE);
                                }
                                // Example: a "monthly" response shows the month icon and label and
                                // stores "daily" as the type to request.
                                if(res.getString("accountingType").equals("monthly")) {
                                    accountingType = "daily";
                                    onlineImage.setImageResource(R.drawable.ic_month);
                                    onlineText.setText(getString(R.string.accounting_type_monthly));
                                }
                                else{
                                    accountingType = "monthly";
                                    onlineImage.setImageResource(R.drawable.ic_day);
                                    onlineText.setText(getString(R.string.accounting_type_daily));
                                }
                            }
                        } else {
                            onlineText.setVisibility(View.VISIBLE);
                            onlineImage.setVisibility(View.VISIBLE);
                            statusText.setVisibility(View.VISIBLE);
                            statusImage.setVisibility(View.VISIBLE);
                            freezeBalanceButton.setVisibility(View.VISIBLE);
                            // Only an ONLINE line gets the reset button, labelled "Reset" so that
                            // the click handler resets the port.
                            if (res.getString("lineStatus").equals("ONLINE")) {
                                onlineImage.setImageResource(R.drawable.ic_online);
                                resetButton.setText("Reset");
                                resetButton.setVisibility(View.VISIBLE);
                            } else {
                                onlineImage.setImageResource(R.drawable.ic_offline);
                                resetButton.setVisibility(View.GONE);
                            }
                            onlineText.setText(res.getString("lineStatus"));
                            statusText.setText(res.getString("status").toUpperCase());
                            // The status id picks the icon: 5 gives the tick, 9 the snow, 4 the
                            // no-money icon, and any other id the cross.
                            switch (res.getInt("statusId")) {
                                case 5: {
                                    statusImage.setImageResource(R.drawable.ic_tick);
                                    break;
                                }
                                case 9: {
                                    statusImage.setImageResource(R.drawable.ic_snow);
                                    break;
                                }
                                case 4: {
                                    statusImage.setImageResource(R.drawable.ic_nomoney);
                                    break;
                                }
                                default: {
                                    statusImage.setImageResource(R.drawable.ic_krest);
                                    break;
                                }
                            }
                        }
                        // The period is shown only when "start" is present; "stop" must then exist
                        // too, or the catch below runs.
                        if (res.has("start")) {
                            periodText.setText(res.getString("start") + " - " + res.getString("stop"));
                        }

                        // isPhycycal was set earlier on this same success path, so unboxing it
                        // here cannot meet a null.
                        changeTariffButton.setVisibility(isPhycycal == 1 ? View.VISIBLE : View.GONE);
                        progressDialog.closeDialog();
                    } else {
                        progressDialog.closeDialog();
                        new ErrorDialog(getContext()).showDialog(getActivity(), res.getString("error"));
                    }
                } catch (JSONException e) {
                    // A missing key at any step skips to here; the dialog closes and views updated
                    // before that key keep their new values.
                    progressDialog.closeDialog();
                    e.printStackTrace();
                }
            });
        } catch (JSONException e) {
            // Covers the JSONException that getAccInfo declares.
            progressDialog.closeDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back finishes the host activity; this enabled callback consumes the press, so the
        // default back handling does not run.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                getActivity().finish();
                System.out.println("BACK PRESSED");
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

        // installStateListener is a field initializer, so it already exists when it is registered
        // here; onDestroy unregisters it.
        appUpdateManager = AppUpdateManagerFactory.create(getContext());
        appUpdateManager.registerListener(installStateListener);
        // When an update is available and flexible updates are allowed, starts the flow with
        // request code 111, which onActivityResult checks.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, HomeFragment.this.getActivity(), 111);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        messageTypeDao = MyConnectDB.getInstance(getContext()).messageTypeDao();
        prefs = getActivity().getSharedPreferences("creds", Context.MODE_PRIVATE);
        // The stored value goes through EncryptUtils.decryptData before use; without an "sk" entry
        // nothing is decrypted.
        secretKey = prefs.getString("sk", null);
        if(secretKey != null) {
            secretKey = EncryptUtils.decryptData(secretKey);
        }
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        statusText = rootView.findViewById(R.id.status);
        statusImage = rootView.findViewById(R.id.statusImg);
        onlineText = rootView.findViewById(R.id.online);
        onlineImage = rootView.findViewById(R.id.onlineImg);
        abonName = rootView.findViewById(R.id.abonName);
        tariffText = rootView.findViewById(R.id.tarifTV);
        balanceText = rootView.findViewById(R.id.avansTV);
        periodText = rootView.findViewById(R.id.periodTV);
        phoneText = rootView.findViewById(R.id.phoneTV);

        removeButton = rootView.findViewById(R.id.removeFromList);

        // Read here for the log line below; loadAccInfo reads both values again and sets the
        // remove button from them.
        lastShowingContract = prefs.getString("LAST_SHOWING_CONTRACT", null);
        String currentLogin = prefs.getString("MAIN_LOGIN_KEY", null);

        System.out.println(lastShowingContract  + " Current contract " +currentLogin);

        // Deletes the contract that lastShowingContract holds at click time;
        // ContractDeleteCallback receives this fragment.
        removeButton.setOnClickListener(v -> {
            try {
                UserService.getInstance(getContext()).delUserContract(lastShowingContract, new ContractDeleteCallback(HomeFragment.this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


        resetButton = rootView.findViewById(R.id.resetBtn);

        // The button text picks the action. "Reset" resets the port with the stored token; any
        // other text sends an accounting-type change for the stored login, using accountingType.
        resetButton.setOnClickListener(v -> {
            if(((Button)v).getText().equals("Reset")) {
                System.out.println("RESET");
                String accId = prefs.getString("token", null);
                UserService userService = new UserService(getContext());
                userService.resetPort(accId, new ResetPortCallback(this));
            }
            else{
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("agrNum", prefs.getString("login", null));
                    jsonObject.put("accountingType", accountingType);

                    Log.d("HomeFragment", jsonObject.toString());
                    // CancelTariffCallBack gets both the fragment and the same request body that
                    // was sent.
                    UserService.getInstance(getContext()).getAccountTypes(jsonObject, prefs.getString("token", null), new CancelTariffCallBack(this, jsonObject));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("CHANGE");
            }
        });
        addBalanceButton = rootView.findViewById(R.id.addBalanceBtn);
        // Opening the payment sheet is passed to HomeActivity; the cast throws if the fragment is
        // hosted by any other activity.
        addBalanceButton.setOnClickListener(v-> {
            ((HomeActivity)getActivity()).showPaymentSheet(getView());
        });
        freezeBalanceButton = rootView.findViewById(R.id.freezeBalanceBtn);
        // The attention dialog has no second button label; FreezeDialogCallback handles the user's
        // answer.
        freezeBalanceButton.setOnClickListener(v-> new AttentionDialog(getContext()).showDialog(getString(R.string.freeze_attention), null, new FreezeDialogCallback(HomeFragment.this)));
        groupButton = rootView.findViewById(R.id.groupBtn);
        groupButton.setOnClickListener(v -> {
            System.out.println("Group btn clicked");
            // loadAccInfo fills groupClients only for group accounts, which is also the only case
            // in which this button is visible.
            new GroupDialog().showDialog(getActivity(), getString(R.string.contracts_in_group) , groupClients);
        });
        changeTariffButton = rootView.findViewById(R.id.changeTariffButton);
        changeTariffButton.setOnClickListener( v -> {
            Log.d("HomeFragment", "is Phycycal");
            TariffService tariffService = new TariffService(getContext());
            JSONObject jsonObject = new JSONObject();

            try {
                // The agreement number comes from the login view that loadAccInfo fills.
                jsonObject.put("agrNum", loginText.getText().toString());
                tariffService.tariffAction(jsonObject, prefs.getString("token", null), "checkTariff", new TariffCheckCallback(HomeFragment.this, tariffService, jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
        // The view stays dimmed until the first account response restores full alpha.
        rootView.setAlpha(0.2f);
        loadAccInfo(false);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the request code of the flexible update flow started in onCreate; a non-OK
        // result is only logged.
        if (requestCode == 111 && resultCode != Activity.RESULT_OK) {
            System.out.println("Update flow failed! Result code: " + resultCode);
        }
    }
    // Shows an alert that offers to restart and complete the downloaded update.
    public final void showUpdateDownloaded() {
        // The alert stays up for 15000 ms (15 s); its restart button calls completeUpdate to
        // install the downloaded update.
        Alerter.create(this.getActivity())
                .setTitle(R.string.app_name)
                .setDuration(15000)
                .setBackgroundColorRes(R.color.colorPrimary)
                .setIcon(R.drawable.ic_setting)
                .setText(getString(R.string.update_downloaded))
                .addButton(getString(R.string.restart), R.style.AlertButton, v -> {
                    appUpdateManager.completeUpdate();
                })
                .show();
    }
    /**
     * Created with the fragment, before onCreate registers it; only the DOWNLOADED state triggers
     * the restart prompt.
     */
    public InstallStateUpdatedListener installStateListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloaded();
        }
    };

    @Override
    public void onResume() {
        // Every resume registers the receiver and reloads the account with the progress dialog
        // shown.
        IntentFilter filter = new IntentFilter("ABON_TYPE");
        requireActivity().registerReceiver(abonTypeReceiver,filter);
        // Checks the update state again on every resume; UpdateInfoListener receives this
        // fragment.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(this));

        loadAccInfo(false);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (appUpdateManager != null && installStateListener != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        if(abonTypeReceiver != null){
            requireActivity().unregisterReceiver(abonTypeReceiver);
        }
        super.onDestroy();
    }
}
