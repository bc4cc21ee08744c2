/*
 * Shows a cancelable list of tariffs the subscriber can switch to, and asks for confirmation when
 * one is tapped. showDialog looks up the current tariff by plan id and device language and
 * branches on its type. It fills an adapter at once from the DAO, then keeps it updated from
 * TariffsViewModel LiveData observed on the fragment's lifecycle. Tapping the current plan opens
 * an error dialog; tapping any other opens an AttentionDialog whose listener gets this dialog, the
 * account number and the item. sendTariffChange builds the JSON body for a change and passes it to
 * TariffService.
 */
package az.connect.myconnect.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.AppController;
import az.connect.myconnect.R;
import az.connect.myconnect.adapter.ALlTariffsAdapter;
import az.connect.myconnect.db.AllTariffs;
import az.connect.myconnect.db.AllTariffsDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.Tariffs;
import az.connect.myconnect.service.TariffService;
import az.connect.myconnect.uiinit.tariffs.TariffsViewModel;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TariffChangeAttentionListener;
import unnamed.TvTariffChangeAttentionListener;
import unnamed.TariffChangeResponseListener;

public class ChangeTariffDialog extends Dialog {

    /**
     * Replaced on each showDialog call; the LiveData observers push fresh lists into whichever
     * adapter the chosen branch created.
     */
    public ALlTariffsAdapter adapter;

    public ChangeTariffDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * myTariff is the current plan id and agr_num the account number handed to the confirmation
     * listener. debit only chooses the wording of the confirmation; it is unboxed when a row is
     * tapped, so it must not be null. activity must be a FragmentActivity because of the cast used
     * to get the ViewModel.
     */
    public void showDialog(Activity activity, Fragment fragment, int myTariff, String agr_num, Integer debit) {
        MyConnectDB.getInstance(activity.getApplicationContext()).tariffsDao();
        AllTariffsDao allTariffsDao = MyConnectDB.getInstance(activity.getApplicationContext()).allTariffsDao();
        TariffsViewModel viewModel = ViewModelProviders.of((FragmentActivity) activity).get(TariffsViewModel.class);
        // The no-title feature must be requested before setContentView, so call showDialog only
        // once per instance.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.change_tariff_dialog);
        Objects.requireNonNull(getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final RecyclerView recyclerView = findViewById(R.id.tariffsRV);
        // Rows are matched on the device's language code as well as the plan id; when nothing
        // matches, neither branch runs and the dialog opens with no adapter.
        AllTariffs currentTariff = allTariffsDao.findTariff(myTariff, Locale.getDefault().getLanguage());
        if (currentTariff != null) {
            // Internet plans list every tariff of the same lower-cased subtype; any other type
            // uses the DAO's list of plans reachable from myTariff.
            if (currentTariff.getType().equals("internet")) {
                System.out.println(currentTariff.getSubType().toLowerCase());
                List<AllTariffs> tariffs = allTariffsDao.findAll(currentTariff.getSubType().toLowerCase(), 0, Locale.getDefault().getLanguage());

                System.out.println(tariffs.size() + " can change");
                adapter = new ALlTariffsAdapter(tariffs, item -> {

                    System.out.println(item.getPlanId() + " myTariff " + myTariff);
                    if (item.getPlanId() == myTariff) {
                        ErrorDialog dialog = new ErrorDialog(activity);
                        dialog.showDialog(activity, "Same tarif plan");
                    } else {
                        String msg = activity.getString(R.string.tairff_up);
                        // The price loses its " AZN" suffix, is parsed and rounded, then compared
                        // with debit divided by 100 in integer arithmetic: price "25 AZN" with
                        // debit 3000 gives 25 < 30, so the downgrade text is used. A price with
                        // any other extra text makes parseFloat throw NumberFormatException.
                        if (Math.round(Float.parseFloat(item.getPrice().replaceAll(" AZN", ""))) < (debit / 100)) {
                            msg = activity.getString(R.string.tarif_down);
                        }
                        AttentionDialog attentionDialog = new AttentionDialog(activity);
                        // this inside the lambda is still the ChangeTariffDialog, since a lambda
                        // does not rebind it.
                        attentionDialog.showDialog(msg, null, new TariffChangeAttentionListener(this, agr_num, item, activity));
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                // The DAO list shows first; later emissions replace it while the fragment is at
                // least started.
                viewModel.getAllTariffs(currentTariff.getSubType().toLowerCase(), 0).observe(fragment, tar -> {
                    adapter.setData(tar);
                });
            } else {
                List<AllTariffs> tariffs = allTariffsDao.findCanChange(myTariff, Locale.getDefault().getLanguage());
                System.out.println(tariffs.size() + " can change");
                adapter = new ALlTariffsAdapter(tariffs, item -> {

                    System.out.println(item.getPlanId() + " myTariff " + myTariff);
                    if (item.getPlanId() == myTariff) {
                        ErrorDialog dialog = new ErrorDialog(activity);
                        dialog.showDialog(activity, "Same tarif plan");
                    } else {
                        String msg = activity.getString(R.string.tairff_up);
                        // Here the rounded price is compared with debit as it is, not divided by
                        // 100: "25 AZN" with debit 30 gives 25 < 30 and the TV downgrade text.
                        if (Math.round(Float.parseFloat(item.getPrice().replaceAll(" AZN", ""))) < debit) {
                            msg = activity.getString(R.string.tarif_down_tv);
                        }
                        AttentionDialog attentionDialog = new AttentionDialog(activity);
                        attentionDialog.showDialog(msg, null, new TvTariffChangeAttentionListener(this, agr_num, item, activity));
                    }

                });
                recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                // Updates come from the ViewModel's changeable list for myTariff, matching the DAO
                // query above rather than a subtype.
                viewModel.getChangableTariffs(myTariff).observe(fragment, changeableTariffs -> {
                    adapter.setData(changeableTariffs);
                });

            }
        }


        // Runs whatever the branch, including when the current tariff was not found.
        show();


    }

    /**
     * Builds {"agrNum": agr_num, "tariffId": id}, taking the id from getTariffId for a Tariffs
     * object and from getPlanId otherwise, so any other type fails the cast. The saved token, null
     * if none is stored, goes with the request, and a listener holding the dialog and activity
     * handles the response. A JSONException is only printed, and then no request is sent.
     */
    public static void sendTariffChange(ChangeTariffDialog dialog, String agr_num, Object tar, Activity activity) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("agrNum", agr_num);

            if (tar instanceof Tariffs) {
                obj.put("tariffId", ((Tariffs) tar).getTariffId());
            } else {
                obj.put("tariffId", ((AllTariffs) tar).getPlanId());
            }
            TariffService service = TariffService.getInstance(activity);
            String token = AppController.prefs.getString("token", null);
            service.tariffAction(obj, token, "changeTariff", new TariffChangeResponseListener(dialog, activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
