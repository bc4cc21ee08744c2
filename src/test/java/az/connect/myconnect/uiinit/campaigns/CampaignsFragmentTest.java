/*
 * Opens the Campaigns screen from the drawer of the signed-out app and checks its list against the
 * stored rows. Emptying the DAO empties the list, a swipe-refresh fills it again from the server,
 * and an offline pull stops the spinner and leaves the rows in place. CampaignsAdapter is also
 * bound by hand to check a row holder that is reused for a second item.
 */
package az.connect.myconnect.uiinit.campaigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.R;
import az.connect.myconnect.adapter.CampaignsAdapter;
import az.connect.myconnect.db.Campaigns;

@RunWith(AppTestRunner.class)
public class CampaignsFragmentTest {
    /**
     * Title and date of each row in list order, as AppHost.texts reads them from the list.
     */
    private static final List<String> CAMPAIGNS = List.of("Summer campaign", "2024-05-08", "Bring a friend", "2024-04-01");

    @Test
    public void theCampaignsListTheStoredItemsAndAPullFetchesThemAgain() {
        CampaignsFragment campaigns = openCampaigns();
        // Compares the HTML handed to the web view, so the plus sign must arrive unchanged.
        assertEquals("One free month of TV for each friend + a gift.", secondContent(campaigns));
        // The list follows the table, so deleting the rows is enough to empty the screen before
        // the pull.
        campaigns.dao.delete();
        AppHost.waitFor("the emptied list", () -> AppHost.texts(campaigns.rootView).isEmpty());

        AppHost.pull(campaigns.swipeRefresh);
        AppHost.waitFor("the fetched campaigns", () -> AppHost.texts(campaigns.rootView).equals(CAMPAIGNS));
        // Checked after the texts match, so the spinner must already be off once the fetched rows
        // are shown.
        assertFalse(campaigns.swipeRefresh.isRefreshing());
        assertEquals("One free month of TV for each friend + a gift.", secondContent(campaigns));
    }

    @Test
    public void aPercentSignReachesThePageAndAnUndatedCampaignInAReusedRowIsItsOwn() {
        CampaignsFragment campaigns = openCampaigns();
        RecyclerView list = campaigns.rootView.findViewById(R.id.campaignsRV);
        // The percent sign must reach the web view's data as it is.
        assertEquals("50% off for 3 months on new fiber contracts.", content(list, 0));

        // No date is set, so the row has no date of its own to show.
        Campaigns undated = new Campaigns();
        undated.setColTitle("Undated");
        undated.setColContent("<p>Soon</p>");
        List<Campaigns> opened = new ArrayList<>();
        // A dated campaign is bound first, so a date kept from that bind would fail the empty-date
        // check below.
        CampaignsAdapter adapter = new CampaignsAdapter(List.of(campaigns.dao.findAll().get(0), undated), opened::add);
        CampaignsAdapter.CampaignsViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // The click after the second bind must report the undated item, not the one bound first.
        row.itemView.performClick();
        assertEquals(List.of(undated), opened);
        assertEquals("", row.dateView.getText().toString());
    }

    @Test
    public void aFailedPullStopsTheSpinnerAndKeepsTheList() throws IOException {
        CampaignsFragment campaigns = openCampaigns();
        AppHost.offline(() -> {
            AppHost.pull(campaigns.swipeRefresh);
            AppHost.waitFor("the spinner to stop", () -> !campaigns.swipeRefresh.isRefreshing());
        });
        // The same four texts as before the pull, so the failed fetch removed nothing.
        assertEquals(CAMPAIGNS, AppHost.texts(campaigns.rootView));
    }

    /** Picks Campaigns in the drawer of the started app (signed out). */
    private static CampaignsFragment openCampaigns() {
        FragmentActivity main = (FragmentActivity) AppHost.launch();
        AppHost.drawer(main, R.id.nav_kompaniya);
        CampaignsFragment campaigns = AppHost.shown(main, CampaignsFragment.class);
        AppHost.waitFor("the campaigns", () -> AppHost.texts(campaigns.getView()).equals(CAMPAIGNS));
        return campaigns;
    }

    /** The decoded content the second row's web view was given. */
    private static String secondContent(CampaignsFragment campaigns) {
        return content(campaigns.rootView.findViewById(R.id.campaignsRV), 1);
    }

    /** The HTML the row's web view was given. */
    private static String content(RecyclerView list, int row) {
        // Robolectric's shadow keeps the last loadDataWithBaseURL arguments, and data is the HTML
        // string the view received.
        return shadowOf((WebView) list.getChildAt(row).findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
    }
}
