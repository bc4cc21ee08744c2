/*
 * Covers the contract switcher on the signed-in home screen. The spinner lists the account's
 * contracts with an "Add new" entry last. Picking a contract reloads the home fragment for it, and
 * removing it brings back the main contract. Picking "Add new" opens a dialog that first looks up
 * the holder and then adds the contract. Both tests sign in through HomeFragmentTest and wait for
 * the spinner, which exists only after the contracts have loaded.
 */
package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.uimain.home.HomeFragment;
import az.connect.myconnect.uimain.home.HomeFragmentTest;
import az.connect.myconnect.view.AddContractDialog;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    @Test
    public void pickingAnotherContractShowsItAndRemovingItBringsBackTheMainOne() {
        HomeFragment home = HomeFragmentTest.signIn("100001", "pass1001");
        HomeActivity activity = (HomeActivity) home.requireActivity();
        // The spinner field stays null until the contracts arrive, so touching it earlier would
        // throw.
        AppHost.waitFor("the contracts", () -> activity.contractSpinner != null);
        List<String> entries = entries(activity);
        // The order of the contracts is not fixed, so they are compared sorted, while "Add new"
        // must be at index 2.
        assertEquals(List.of("100001", "200001", "Add new"), entries.stream().sorted().toList());
        assertEquals("Add new", entries.get(2));

        activity.contractSpinner.setSelection(entries.indexOf("200001"));
        AppHost.waitFor("contract 200001", () -> home.loginText.getText().toString().equals("200001"));
        // Contract 200001 is a TV account in the backend's seed, and the stored account type
        // follows the contract shown.
        assertEquals("TV", home.prefs.getString("ABON_TYPE", null));
        // The remove button shows only for an added contract; after going back to the main
        // contract it is GONE.
        assertEquals(View.VISIBLE, home.removeButton.getVisibility());

        home.removeButton.performClick();
        AppHost.waitForDialog("Contract 200001 removed");
        AppHost.waitFor("the main contract", () -> home.loginText.getText().toString().equals("100001"));
        assertEquals(View.GONE, home.removeButton.getVisibility());
        assertEquals(List.of("100001", "Add new"), entries(activity));
    }

    @Test
    public void addNewChecksTheHolderThenAddsTheContractAndShowsIt() {
        HomeFragment home = HomeFragmentTest.signIn("100001", "pass1001");
        HomeActivity activity = (HomeActivity) home.requireActivity();
        AppHost.waitFor("the contracts", () -> activity.contractSpinner != null);

        // Index 2 is "Add new", so selecting it opens the add dialog instead of switching
        // contracts.
        activity.contractSpinner.setSelection(2);
        AppHost.waitFor("the add dialog", () -> ShadowDialog.getLatestDialog() instanceof AddContractDialog);
        Dialog add = ShadowDialog.getLatestDialog();
        EditText contract = add.findViewById(R.id.contract);
        contract.setText("999999");
        // One button does both steps: the first click looks up the holder, and once the field is
        // locked a second click adds the contract.
        add.findViewById(R.id.check).performClick();
        AppHost.waitFor("the field's error", () -> contract.getError() != null);
        assertEquals("Contract 999999 not found", contract.getError().toString());

        contract.setText("100006");
        add.findViewById(R.id.check).performClick();
        AppHost.waitFor("the holder", () -> !contract.isEnabled());
        // The dialog's texts in view order: the contract, the holder's three name parts, the
        // service type label and value, then both buttons.
        assertEquals(List.of("100006", "Elvin", "Rauf", "Mammadov", "Service type", "FIBER", "Send again", "Add new"),
                AppHost.texts(add.getWindow().getDecorView()));

        add.findViewById(R.id.check).performClick();
        AppHost.waitFor("contract 100006", () -> home.loginText.getText().toString().equals("100006"));
        assertTrue(entries(activity).contains("100006"));
        assertEquals("100006", activity.contractSpinner.getSelectedItem());
        assertEquals(View.VISIBLE, home.removeButton.getVisibility());
    }

    /**
     * Reads the adapter's items as strings in adapter order, so callers can check both content and
     * position.
     */
    private static List<String> entries(HomeActivity activity) {
        SpinnerAdapter adapter = activity.contractSpinner.getAdapter();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            entries.add(String.valueOf(adapter.getItem(i)));
        }
        return entries;
    }
}
