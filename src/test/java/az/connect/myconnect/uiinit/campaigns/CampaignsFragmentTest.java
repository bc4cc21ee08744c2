package az.connect.myconnect.uiinit.campaigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.R;

@RunWith(AppTestRunner.class)
public class CampaignsFragmentTest {
    private static final List<String> CAMPAIGNS = List.of("Summer campaign", "2024-05-08", "Bring a friend", "2024-04-01");

    @Test
    public void theCampaignsListTheStoredItemsAndAPullFetchesThemAgain() {
        CampaignsFragment campaigns = openCampaigns();
        assertEquals("One free month of TV for each friend + a gift.", secondContent(campaigns));
        campaigns.dao.delete();
        AppHost.waitFor("the emptied list", () -> AppHost.texts(campaigns.rootView).isEmpty());

        pull(campaigns.swipeRefresh);
        AppHost.waitFor("the fetched campaigns", () -> AppHost.texts(campaigns.rootView).equals(CAMPAIGNS));
        assertFalse(campaigns.swipeRefresh.isRefreshing());
        assertEquals("One free month of TV for each friend + a gift.", secondContent(campaigns));
    }

    @Test
    public void aFailedPullStopsTheSpinnerAndKeepsTheList() throws IOException {
        CampaignsFragment campaigns = openCampaigns();
        offline(() -> {
            pull(campaigns.swipeRefresh);
            AppHost.waitFor("the spinner to stop", () -> !campaigns.swipeRefresh.isRefreshing());
        });
        assertEquals(CAMPAIGNS, AppHost.texts(campaigns.rootView));
    }

    /** Picks Campaigns in the drawer of the started app (signed out). */
    private static CampaignsFragment openCampaigns() {
        FragmentActivity main = (FragmentActivity) AppHost.launch();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_kompaniya, 0);
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        AppHost.waitFor("the campaigns", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof CampaignsFragment
                && AppHost.texts(host.getChildFragmentManager().getPrimaryNavigationFragment().getView()).equals(CAMPAIGNS));
        return (CampaignsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The decoded content the second row's web view was given. */
    private static String secondContent(CampaignsFragment campaigns) {
        RecyclerView list = campaigns.rootView.findViewById(R.id.campaignsRV);
        return shadowOf((WebView) list.getChildAt(1).findViewById(R.id.content)).getLastLoadData().data;
    }

    /** What the widget does at the end of a pull: it shows the spinner and calls its listener. */
    private static void pull(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /** Runs the action with the network down: every connection goes to a proxy that is not there. */
    private static void offline(Runnable action) throws IOException {
        SocketAddress nowhere;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            nowhere = new InetSocketAddress(InetAddress.getLoopbackAddress(), closed.getLocalPort());
        }
        ProxySelector saved = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, nowhere));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            action.run();
        } finally {
            ProxySelector.setDefault(saved);
        }
    }
}
