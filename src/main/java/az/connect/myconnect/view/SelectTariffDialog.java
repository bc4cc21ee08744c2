/*
 * Shows a cancelable list of every tariff of one type and reports the tapped one to a
 * SelectTariffCallBack before closing. The list is filled at once from the DAO in the device
 * language. It is then kept current by TariffsViewModel LiveData observed on the given fragment's
 * lifecycle.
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

import az.connect.myconnect.R;
import az.connect.myconnect.adapter.ALlTariffsAdapter;
import az.connect.myconnect.db.AllTariffs;
import az.connect.myconnect.db.AllTariffsDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.service.SelectTariffCallBack;
import az.connect.myconnect.uiinit.tariffs.TariffsViewModel;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SelectTariffDialog extends Dialog {

    /**
     * Holds only the first DAO result; later LiveData emissions go straight into the adapter and
     * leave this list unchanged.
     */
    public List<AllTariffs> tariffs;
    public ALlTariffsAdapter adapter;

    public SelectTariffDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * activity must be a FragmentActivity for the ViewModel cast. Call once per instance, since
     * the window feature is requested here.
     */
    public void showDialog(Activity activity, Fragment fragment, String tariffType, SelectTariffCallBack notifier) {

        AllTariffsDao allTariffsDao = MyConnectDB.getInstance(activity.getApplicationContext()).allTariffsDao();

        TariffsViewModel viewModel = ViewModelProviders.of((FragmentActivity) activity).get(TariffsViewModel.class);

        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.change_tariff_dialog);
        Objects.requireNonNull(getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final RecyclerView recyclerView = findViewById(R.id.tariffsRV);

        // The same 0 is passed to the ViewModel query below, so the first list and the updates are
        // selected alike.
        tariffs = allTariffsDao.findAll(tariffType, 0, Locale.getDefault().getLanguage());
        System.out.println(tariffs.size() + " Tariffs size ");
        adapter = new ALlTariffsAdapter(tariffs, tariff -> {
            // The callback runs before dismiss, while the dialog is still showing.
            notifier.onSelect(tariff);
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        viewModel.getAllTariffs(tariffType, 0).observe(fragment, tars -> adapter.setData(tars));

        show();

    }
}
