/*
 * Opens the change-tariff dialog for a signed-in account, once for an internet tariff and once for
 * a TV tariff, and checks the warning each plan row brings up. The debit is passed in different
 * units for each kind, as the test's name says: qepik for internet and AZN for TV. open builds the
 * dialog and lays out its list by hand. warningFor taps a row, reads the warning and cancels it.
 */
package az.connect.myconnect.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.R;
import az.connect.myconnect.uimain.home.HomeFragment;
import az.connect.myconnect.uimain.home.HomeFragmentTest;

@RunWith(AppTestRunner.class)
public class ChangeTariffDialogTest {

    @Test
    public void internetPricesAreComparedWithTheDebitInQepikAndTvPricesWithItInAzn() {
        HomeFragment home = HomeFragmentTest.signIn("100001", "pass1001");

        // Tariff 102 with a debit of 2000 qepik: row 0 costs less than that and row 2 costs more.
        RecyclerView internet = open(home, 102, 2000);
        assertEquals("The new tariff plan costs less and applies from the next period. Continue?", warningFor(internet, 0));
        assertEquals("The new tariff plan costs more and applies at once. Continue?", warningFor(internet, 2));

        // Tariff 302 with a debit of 12 AZN lists two TV plans; the first costs less and the
        // second more.
        RecyclerView tv = open(home, 302, 12);
        assertEquals(List.of("TV Basic", "TV Premium"), HomeFragmentTest.titles(tv));
        assertEquals("The new TV plan costs less and applies from the next month. Continue?", warningFor(tv, 0));
        assertEquals("The new tariff plan costs more and applies at once. Continue?", warningFor(tv, 1));
    }

    private static RecyclerView open(HomeFragment home, int tariffId, int debit) {
        ChangeTariffDialog dialog = new ChangeTariffDialog(home.requireActivity());
        dialog.showDialog(home.requireActivity(), home, tariffId, "100001", debit);
        RecyclerView list = dialog.findViewById(R.id.tariffsRV);
        // The list is measured and laid out by hand so that its rows exist as children before
        // getChildAt is called.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Picks the row and reads the warning, then cancels it. */
    private static String warningFor(RecyclerView list, int row) {
        // The row click opens the warning, which then becomes the latest dialog.
        list.getChildAt(row).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        String text = AppHost.dialogText();
        // Cancelling closes the warning, so the next check starts with no warning open.
        warning.findViewById(R.id.btn_dialog_cancel).performClick();
        return text;
    }
}
