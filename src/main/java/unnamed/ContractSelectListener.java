package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import az.connect.myconnect.AppController;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.view.AddContractDialog;

import java.util.Arrays;

/**
 * The drawer's contract spinner. The spinner reports its current entry again after every rebuild,
 * so only a contract other than the one shown switches the home screen.
 */
public class ContractSelectListener implements AdapterView.OnItemSelectedListener {
    public final HomeActivity activity;

    public ContractSelectListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String shown = HomeActivity.prefs.getString(AppController.LAST_SHOWING_CONTRACT, null);
        if (position == parent.getCount() - 1) {
            // "add new" is the last entry. The selection goes back to the shown contract, so
            // that picking "add new" again is reported again.
            int shownPosition = Arrays.asList(activity.contracts).indexOf(shown);
            if (shownPosition >= 0) {
                parent.setSelection(shownPosition);
            }
            new AddContractDialog(activity).showDialog(activity);
            return;
        }
        String contract = String.valueOf(parent.getItemAtPosition(position));
        if (!contract.equals(shown)) {
            HomeActivity.prefs.edit().putString(AppController.LAST_SHOWING_CONTRACT, contract).apply();
            // HomeFragment reloads the account on this broadcast, as after adding a contract.
            activity.sendBroadcast(new Intent(AppController.ABON_TYPE));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
