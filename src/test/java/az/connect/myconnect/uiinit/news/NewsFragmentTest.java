/*
 * Signs in, opens News from the drawer and checks the list against the stored rows. Emptying the
 * DAO empties the list, a swipe-refresh fills it again with the items' HTML, and an offline pull
 * stops the spinner and keeps the rows. NewsAdapter is also bound by hand to check a reused row
 * holder.
 */
package az.connect.myconnect.uiinit.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.adapter.NewsAdapter;
import az.connect.myconnect.db.News;

@RunWith(AppTestRunner.class)
public class NewsFragmentTest {
    /**
     * Title then date for each item, in list order.
     */
    private static final List<String> NEWS = List.of("New fiber areas", "2024-05-02", "Holiday hours", "2024-04-20",
            "The mobile app was updated", "2024-03-15");

    @Test
    public void signedInTheNewsListTheStoredItemsAndAPullFetchesThemAgain() {
        NewsFragment news = openNews();
        // The list follows the table, so deleting the stored rows alone empties it.
        news.newsDao.delete();
        AppHost.waitFor("the emptied list", () -> AppHost.texts(news.rootView).isEmpty());

        AppHost.pull(news.swipeRefreshLayout);
        AppHost.waitFor("the fetched news", () -> AppHost.texts(news.rootView).equals(NEWS));
        assertFalse(news.swipeRefreshLayout.isRefreshing());
        // findViewById returns the first web view it finds in the list, and there the ampersand
        // must arrive unescaped.
        WebView content = news.rootView.findViewById(R.id.newsRV).findViewById(R.id.content);
        assertEquals("The fiber network reached 3 new districts & keeps growing.", shadowOf(content).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void anUndatedNewsItemInAReusedRowIsItsOwn() {
        NewsFragment news = openNews();
        News undated = new News();
        undated.setColTitle("Undated");
        List<News> opened = new ArrayList<>();
        // A dated item is bound first, so a date kept in the reused row would fail the empty-date
        // check.
        NewsAdapter adapter = new NewsAdapter(List.of(news.newsDao.findAll().get(0), undated), opened::add);
        NewsAdapter.NewsViewHolder row = adapter.onCreateViewHolder(news.rootView.findViewById(R.id.newsRV), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // The click must hand back the item bound last, the undated one.
        row.itemView.performClick();
        assertEquals(List.of(undated), opened);
        assertEquals("", row.dateView.getText().toString());
    }

    @Test
    public void aFailedPullStopsTheSpinnerAndKeepsTheList() throws IOException {
        NewsFragment news = openNews();
        // The pull runs without a network, so the refresh fails and must still end.
        AppHost.offline(() -> {
            AppHost.pull(news.swipeRefreshLayout);
            AppHost.waitFor("the spinner to stop", () -> !news.swipeRefreshLayout.isRefreshing());
        });
        // All six texts remain after the failed fetch.
        assertEquals(NEWS, AppHost.texts(news.rootView));
    }

    /** Signs in on the login screen, then picks News in the drawer. */
    private static NewsFragment openNews() {
        FragmentActivity home = (FragmentActivity) AppHost.signIn("100001", "pass1001");
        assertTrue(home instanceof HomeActivity);
        AppHost.drawer(home, R.id.nav_news);
        NewsFragment news = AppHost.shown(home, NewsFragment.class);
        AppHost.waitFor("the news", () -> AppHost.texts(news.getView()).equals(NEWS));
        return news;
    }
}
