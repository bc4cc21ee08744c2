/*
 * Checks, under the az locale qualifier, that the connection type on the guest's service request
 * form decides which plans the tariff dialog lists. ADSL plans appear by default; after the fiber
 * radio sets selectedType to fiberoptik, the fiber plans appear. plans reads names from the
 * adapter's data rather than from laid-out rows, so every item counts whether drawn or not.
 */
package az.connect.myconnect.uimain.home;

import static az.connect.myconnect.AppHost.shown;
import static az.connect.myconnect.AppHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeGuestActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.adapter.ALlTariffsAdapter;

@RunWith(AppTestRunner.class)
public class ServiceRequestFragmentTest {

    /** On a phone in Azerbaijani, whose lower case of I is a dotless ı. */
    @Test
    @Config(qualifiers = "az")
    public void theConnectionTypeChoosesThePlansTheTariffDialogOffers() {
        HomeGuestActivity home = (HomeGuestActivity) signIn("guest1@example.com", "guest1pass");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shown(home, HomeGuestFragment.class).addRequestButton.performClick();
        ServiceRequestFragment form = shown(home, ServiceRequestFragment.class);

        assertEquals(List.of("ADSL 8 Mbit/s", "ADSL 16 Mbit/s", "ADSL 24 Mbit/s"), plans(HomeGuestFragmentTest.openTariffs(form)));
        // Closes the ADSL dialog before the fiber one opens, so the second lookup reads the new
        // dialog's list.
        ShadowDialog.getLatestDialog().dismiss();
        form.rootView.findViewById(R.id.fiberRadio).performClick();
        assertEquals("fiberoptik", form.selectedType);
        assertEquals(List.of("Fiber 50", "Fiber 100", "Fiber 200"), plans(HomeGuestFragmentTest.openTariffs(form)));
    }

    private static List<String> plans(RecyclerView list) {
        // The cast holds because the tariff dialog's list uses ALlTariffsAdapter; the names keep
        // the adapter's order.
        return ((ALlTariffsAdapter) list.getAdapter()).getData().stream().map(t -> t.getName()).collect(Collectors.toList());
    }
}
