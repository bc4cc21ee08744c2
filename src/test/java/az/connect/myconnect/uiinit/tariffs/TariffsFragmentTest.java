/*
 * Drives the tariffs screen through the app's drawer and checks that each service tab lists its
 * own plans. It also checks that the business check box swaps the private plans for the business
 * ones on ADSL and fiber, is hidden on TV, and that the TV tab keeps its list when the stored
 * plans are written again. openTariffs opens the screen and returns its TabHost, which every check
 * then reads through the texts of the current tab's view in shows. The class config puts both
 * shadow classes below in place and uses an 800dp-high screen.
 */
package az.connect.myconnect.uiinit.tariffs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.R;
import az.connect.myconnect.adapter.ALlTariffsAdapter;
import az.connect.myconnect.db.AllTariffs;
import az.connect.myconnect.db.AllTariffsDao;
import az.connect.myconnect.db.MyConnectDB;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h800dp", shadows = {TariffsFragmentTest.RealTabHost.class, TariffsFragmentTest.RealTabSpec.class})
public class TariffsFragmentTest {

    /** Robolectric's own TabHost keeps the tabs in a list and never shows them; these let Android's run. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Pairs with RealTabHost for the specs added to that host; like it, it declares no methods of
    // its own.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void eachServiceTabListsItsPlansAndTheBusinessBoxSwitchesThemOnAdslAndFiberOnly() {
        FragmentActivity main = (FragmentActivity) AppHost.launch();
        TabHost tabs = openTariffs(main);
        // The order fixes the child indexes used below: child 1 is FIBER and child 2 is TV.
        assertEquals(List.of("ADSL", "FIBER", "TV", "NNTV"), AppHost.texts(tabs.getTabWidget()));

        shows(tabs, "ADSL 8 Mbit/s", "ADSL 16 Mbit/s", "ADSL 24 Mbit/s");
        // Before the box is ticked the ADSL tab lists only private plans, so a business name must
        // be absent.
        assertFalse(AppHost.texts(tabs.getCurrentView()).contains("ADSL Business 16"));
        CheckBox business = tabs.getCurrentView().findViewById(R.id.isBusiness);
        assertEquals(View.VISIBLE, business.getVisibility());
        // Ticking the box must replace the list: the private 8 Mbit/s plan disappears as the
        // business plans appear.
        business.performClick();
        shows(tabs, "ADSL Business 16", "ADSL Business 24");
        assertFalse(AppHost.texts(tabs.getCurrentView()).contains("ADSL 8 Mbit/s"));

        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        shows(tabs, "TV Basic", "TV Standard", "TV Premium");
        // The business box belongs to the tab's layout but is hidden on TV, where no business
        // plans are offered.
        assertEquals(View.GONE, tabs.getCurrentView().findViewById(R.id.isBusiness).getVisibility());

        // The stored plans change (the same rows written again): the TV tab keeps its own.
        ALlTariffsAdapter tvPlans = AppHost.shown(main, TariffsFragment.class).allTariffsAdapter;
        // Collects the sub type of every row the adapter holds each time it reports a change, so a
        // swap to another service's plans would leave a value other than "tv" here.
        List<String> shownTypes = new ArrayList<>();
        tvPlans.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                for (AllTariffs plan : tvPlans.getData()) {
                    shownTypes.add(plan.getSubType());
                }
            }
        });
        AllTariffsDao plans = MyConnectDB.getInstance(main).allTariffsDao();
        // Writes back exactly the rows findAll returns, so the table reports a change without new
        // content.
        plans.saveAll(plans.findAll("adsl", 0, "en"));
        AppHost.waitFor("the TV plans again", () -> shownTypes.contains("tv"));
        // Extra steps after the first TV reload give any later change notices time to arrive
        // before the set is checked.
        for (int i = 0; i < 10; i++) {
            AppHost.step();
        }
        // Comparing as a set ignores how many reloads happened; only the kinds of plan shown
        // matter.
        assertEquals(Set.of("tv"), new HashSet<>(shownTypes));
    }

    @Test
    public void theFiberTabListsTheFiberoptikPlansPrivateAndBusiness() {
        TabHost tabs = openTariffs(AppHost.launch());
        // Child 1 is FIBER, by the tab order checked in the other test.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        shows(tabs, "Fiber 50", "Fiber 100", "Fiber 200");
        tabs.getCurrentView().findViewById(R.id.isBusiness).performClick();
        shows(tabs, "Fiber Business 100", "Fiber Business 300");
    }

    /** Picks Tariffs in the drawer, as a tap on its item does. */
    private static TabHost openTariffs(Activity activity) {
        AppHost.drawer(activity, R.id.nav_tariffs);
        // The tab host exists only once the drawer's choice has put the tariffs screen in place,
        // so the lookup waits for it before returning.
        AppHost.waitFor("the tariff tabs", () -> activity.findViewById(R.id.tabHost) != null);
        return activity.findViewById(R.id.tabHost);
    }

    // Uses containsAll, so other texts on the tab and the order of the names do not affect the
    // check.
    private static void shows(TabHost tabs, String... names) {
        AppHost.waitFor("the plans " + List.of(names),
                () -> AppHost.texts(tabs.getCurrentView()).containsAll(List.of(names)));
    }
}
