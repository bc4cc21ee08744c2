package az.connect.myconnect.uiinit.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;

@RunWith(AppTestRunner.class)
public class NewsFragmentTest {
    private static final List<String> NEWS = List.of("New fiber areas", "2024-05-02", "Holiday hours", "2024-04-20",
            "The mobile app was updated", "2024-03-15");

    @Test
    public void signedInTheNewsListTheStoredItemsAndAPullFetchesThemAgain() {
        NewsFragment news = openNews();
        news.newsDao.delete();
        AppHost.waitFor("the emptied list", () -> AppHost.texts(news.rootView).isEmpty());

        pull(news.swipeRefreshLayout);
        AppHost.waitFor("the fetched news", () -> AppHost.texts(news.rootView).equals(NEWS));
        assertFalse(news.swipeRefreshLayout.isRefreshing());
        WebView content = news.rootView.findViewById(R.id.newsRV).findViewById(R.id.content);
        assertEquals("The fiber network reached 3 new districts & keeps growing.", shadowOf(content).getLastLoadData().data);
    }

    @Test
    public void aFailedPullStopsTheSpinnerAndKeepsTheList() throws IOException {
        NewsFragment news = openNews();
        offline(() -> {
            pull(news.swipeRefreshLayout);
            AppHost.waitFor("the spinner to stop", () -> !news.swipeRefreshLayout.isRefreshing());
        });
        assertEquals(NEWS, AppHost.texts(news.rootView));
    }

    /** Signs in on the login screen, then picks News in the drawer. */
    private static NewsFragment openNews() {
        FragmentActivity main = (FragmentActivity) AppHost.launch();
        ((EditText) main.findViewById(R.id.loginEdit)).setText("100001");
        ((EditText) main.findViewById(R.id.passwordEdit)).setText("pass1001");
        main.findViewById(R.id.loginButton).performClick();
        FragmentActivity home = (FragmentActivity) AppHost.settle(main);
        assertTrue(home instanceof HomeActivity);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_news, 0);
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        AppHost.waitFor("the news", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof NewsFragment
                && AppHost.texts(host.getChildFragmentManager().getPrimaryNavigationFragment().getView()).equals(NEWS));
        return (NewsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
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
