/*
 * Shows cached news for the device language and refreshes the cache from the server on
 * pull-to-refresh. The list is filled once from a direct DAO query. After that, the adapter
 * receives rows only through the view model's LiveData observer. loadNews never touches the
 * adapter; it only rewrites the news table. It flattens the reply into one News row per language
 * entry of each item, and writes only if the whole reply parsed. Back presses go to login or home
 * depending on the host activity's class name.
 */
package az.connect.myconnect.uiinit.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import az.connect.myconnect.R;
import az.connect.myconnect.adapter.NewsAdapter;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.News;
import az.connect.myconnect.db.NewsDao;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.InitServices;
import az.connect.myconnect.utils.AnimationsUtils;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {
    public View rootView;
    public NewsDao newsDao;
    public SwipeRefreshLayout swipeRefreshLayout;
    public NewsAdapter adapter;

    /**
     * Returns a plain instance with no arguments attached.
     */
    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    /**
     * The only caller here is the swipe listener. It reads swipeRefreshLayout and newsDao, which
     * onCreateView sets, so the view must exist before this runs.
     */
    public final void loadNews() {
        InitServices.getInstance(getContext()).getNews(new ApiCallBack() {
            @Override
            public void onError(VolleyError error) {
                // The spinner is stopped first on both the error and success paths, so it stops
                // whatever the outcome.
                swipeRefreshLayout.setRefreshing(false);
                error.printStackTrace();
            }

            @Override
            public void onSuccess(JSONObject response) {
                swipeRefreshLayout.setRefreshing(false);
                // The table is cleared only once the reply has parsed. If a JSONException
                // occurs, the cache keeps the old news.

                try {
                    // Example: a reply with two items holding 2 and 3 language entries yields 5
                    // rows. The rows from each item share that item's created date, and each row
                    // has its own id, title, content and lang.
                    JSONArray array = response.getJSONArray("value");
                    List<News> newsList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        JSONArray innerArray = object.getJSONArray("newsLangs");

                        for (int j = 0; j < innerArray.length(); j++) {
                            JSONObject newsLang = (JSONObject) innerArray.get(j);
                            News news = new News();
                            // The id comes from the language entry, not the outer item, so each
                            // translation is stored as its own row.
                            news.setColId(newsLang.getInt("id"));
                            // Date.valueOf accepts only the form yyyy-[m]m-[d]d and throws
                            // IllegalArgumentException for any other text, caught below.
                            news.setColDate(Date.valueOf(object.getString("created")));
                            news.setColTitle(newsLang.getString("title"));
                            try {
                                // URL-decoding turns '+' into a space and %XX runs into UTF-8
                                // characters. A malformed % sequence throws
                                // IllegalArgumentException, which the outer catch takes, and the
                                // whole reply is then dropped. Every Java platform supports UTF-8,
                                // so the inner catch is not reached in practice.
                                news.setColContent(URLDecoder.decode(newsLang.getString("content"), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // newsList gathers rows for every language in the reply, not only the
                            // one on screen, so other locales find them in the cache.
                            news.setColLang(newsLang.getString("lang"));
                            newsList.add(news);
                        }

                    }
                    newsDao.delete();
                    newsDao.saveAll(newsList);
                    System.out.println(newsList.size()+" NEWS SIZE");

                } catch (JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only calls super; no setup happens here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        OnBackPressedCallback callback = new OnBackPressedCallback(
                true // default to enabled
        ) {


            @Override
            public void handleOnBackPressed() {

                // Same routing as the modem screen: exactly MainActivity goes to login and any
                // other host goes to home. rootView must already be set.
                if (getActivity().getClass().getSimpleName().equals("MainActivity"))
                    Navigation.findNavController(rootView).navigate(R.id.nav_login);
                else
                    Navigation.findNavController(rootView).navigate(R.id.nav_home);

                System.out.println("BACK PRESSED");

            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment, container, false);
        rootView.setAnimation(AnimationsUtils.fadeIn());
        swipeRefreshLayout = rootView.findViewById(R.id.container);
        // The only trigger for loadNews in this class, so a newly opened screen shows the cache
        // until the user pulls.
        swipeRefreshLayout.setOnRefreshListener(this::loadNews);
        newsDao = MyConnectDB.getInstance(getContext()).newsDao();
        RecyclerView recyclerView = rootView.findViewById(R.id.newsRV);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.divider)));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(Objects.requireNonNull(getActivity()).getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Read once at view creation; a locale change shows up only when the view is recreated.
        String lang = Locale.getDefault().getLanguage();
        List<News> newsList = newsDao.findAllByLang(lang);

        // The click handler is empty, so tapping a news row does nothing.
        adapter = new NewsAdapter(newsList, news -> {
        });

        recyclerView.setAdapter(adapter);
        NewsViewModel newsViewModel =
                ViewModelProviders.of(this).get(NewsViewModel.class);

        // Tied to the view's lifecycle, so the observer stops when the view is destroyed even
        // though the view model lives on.
        newsViewModel.getNews().observe(getViewLifecycleOwner(), list -> {
            System.out.println(list.size()+" NEWS SIZE");
            adapter.setData(list);
        });

        return rootView;
    }


}
