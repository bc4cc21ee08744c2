/*
 * Signs in, opens the FAQ from the drawer and checks that its TabHost has one tab per service,
 * each listing its own entries. It runs with the TabHost and TabSpec shadows declared in
 * TariffsFragmentTest.
 */
package az.connect.myconnect.uiinit.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.uiinit.tariffs.TariffsFragmentTest;

@RunWith(AppTestRunner.class)
@Config(shadows = {TariffsFragmentTest.RealTabHost.class, TariffsFragmentTest.RealTabSpec.class})
public class FAQFragmentTest {

    @Test
    public void signedInTheFaqHasATabPerServiceWithItsEntries() {
        Activity home = AppHost.signIn("100001", "pass1001");
        assertTrue(home instanceof HomeActivity);
        AppHost.drawer(home, R.id.nav_faq);
        // The tab host exists only once the FAQ view is inflated, so the lookup waits for it.
        AppHost.waitFor("the FAQ tabs", () -> home.findViewById(R.id.tabHost) != null);
        TabHost tabs = home.findViewById(R.id.tabHost);
        assertEquals(List.of("ADSL", "TV", "FIBER", "NNTV"), AppHost.texts(tabs.getTabWidget()));

        shows(tabs, List.of("How do I connect the modem?", "Why is the speed low?"));
        RecyclerView entries = tabs.getCurrentView().findViewById(R.id.adslRV);
        // The second ADSL entry's web view received this HTML unchanged.
        assertEquals("<p>Restart the modem, or reset the port if the loss is above 5%.</p>",
                shadowOf((WebView) entries.getChildAt(1).findViewById(R.id.content)).getLastLoadDataWithBaseURL().data);
        // Index 2 is the FIBER tab, whose entries then fill the current view.
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        shows(tabs, List.of("What is the fiber terminal?", "How long does connection take?"));
    }

    private static void shows(TabHost tabs, List<String> titles) {
        // Compares the current tab's full text list, so any leftover entry from another tab fails
        // the wait.
        AppHost.waitFor("the entries " + titles, () -> AppHost.texts(tabs.getCurrentView()).equals(titles));
    }
}
