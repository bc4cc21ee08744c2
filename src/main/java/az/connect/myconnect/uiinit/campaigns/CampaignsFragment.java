/*
 * Shows saved campaigns for the device language in a list and refreshes them from the server on
 * swipe. The list starts from a direct DAO read, and a LiveData from CampaignsViewModel then
 * replaces the adapter data on each delivery. loadCampaigns only rewrites the stored rows and
 * never touches the adapter, so fetched data reaches the screen only through that observed
 * LiveData. A back-press handler sends the user to login or home depending on the host activity.
 */
package az.connect.myconnect.uiinit.campaigns;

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
import az.connect.myconnect.adapter.CampaignsAdapter;
import az.connect.myconnect.db.Campaigns;
import az.connect.myconnect.db.CampaignsDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.InitServices;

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

public class CampaignsFragment extends Fragment {

    /**
     * Kept so the back handler can find the NavController; it stays null until onCreateView has
     * run.
     */
    public View rootView;
    public SwipeRefreshLayout swipeRefresh;
    public CampaignsAdapter adapter;
    public CampaignsDao dao;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered with this fragment as lifecycle owner, so it acts only while the fragment is
        // started and is removed when the fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            // The host is told apart by its simple class name: "MainActivity" leads to nav_login,
            // and any other activity leads to nav_home. The callback stays enabled, so default
            // back handling does not run while it is registered.
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                if(getActivity().getClass().getSimpleName().equals("MainActivity")) {
                    Navigation.findNavController(rootView).navigate(R.id.nav_login);
                }else
                    Navigation.findNavController(rootView).navigate(R.id.nav_home);
                System.out.println("BACK PRESSED");
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {

        // Scoped to this fragment, so the ViewModel and its LiveData outlive configuration
        // changes.
        CampaignsViewModel campaignsViewModel =
                ViewModelProviders.of(this).get(CampaignsViewModel.class);
        //View
        rootView = inflater.inflate(R.layout.fragment_campaigns, container, false);

        // Its spinner is started by the user's swipe and stopped in both callbacks of
        // loadCampaigns.
        swipeRefresh = rootView.findViewById(R.id.container);
        //Event

        swipeRefresh.setOnRefreshListener(this::loadCampaigns);

        //Init db
        dao = MyConnectDB.getInstance(getContext()).campaignsDao();
        RecyclerView recyclerView = rootView.findViewById(R.id.campaignsRV);


        // requireNonNull fails at once if the fragment has no context; the divider drawable
        // separates the vertical rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Objects.requireNonNull(getContext()),
                LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.divider)));
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(Objects.requireNonNull(getActivity()).getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Filled from a direct read so the list has rows before the LiveData's first delivery; the
        // key is the locale's language code, such as "en".
        List<Campaigns> campaignsList = dao.findAllByLang(Locale.getDefault().getLanguage());
        // Item clicks do nothing.
        adapter = new CampaignsAdapter(campaignsList,(item)-> {
            //onItemClick
        });

        recyclerView.setAdapter(adapter);

        // Bound to the view's lifecycle, so updates stop when the view is destroyed even if the
        // fragment itself remains.
        campaignsViewModel.getCampaigns().observe(getViewLifecycleOwner(), campaigns -> adapter.setData(campaigns));
        return rootView;

    }

    /**
     * Fetches every campaign and flattens each campaign's language variants into one stored row
     * per variant.
     */
    public final void loadCampaigns() {

        InitServices.getInstance(getContext()).getCampaigns(new ApiCallBack() {
            @Override
            public void onError(VolleyError volleyError) {
                // The spinner is stopped on errors too, and the stored rows are left untouched.
                swipeRefresh.setRefreshing(false);
                volleyError.printStackTrace();

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                swipeRefresh.setRefreshing(false);
                // Stored rows are replaced only once the whole reply has parsed. A reply that does
                // not parse leaves them as they were.
                try {
                    // For example, two campaigns with three language entries each become six rows,
                    // each holding its campaign's created date and its own id, title, content and
                    // lang.
                    JSONArray jar = jsonObject.getJSONArray("value");
                    List<Campaigns> cList = new ArrayList<>();
                    for(int i=0;i<jar.length();i++)
                    {
                        JSONObject header = ((JSONObject) jar.get(i));
                        JSONArray langs = header.getJSONArray("campaignsLangs");
                        for(int j=0;j<langs.length();j++)
                        {
                            JSONObject lang = ((JSONObject) langs.get(j));
                            Campaigns campaigns = new Campaigns();
                            // The row id comes from the language entry, not from the campaign
                            // header.
                            campaigns.setColId(lang.getInt("id"));
                            // Date.valueOf accepts only yyyy-[m]m-[d]d. Any other format throws
                            // IllegalArgumentException, caught with JSONException below.
                            campaigns.setColDate(Date.valueOf(header.getString("created")));
                            campaigns.setColTitle(lang.getString("title"));
                            try {
                                // Content arrives URL-encoded, and decoding turns "+" into a
                                // space. A malformed % escape throws IllegalArgumentException,
                                // caught below.
                                campaigns.setColContent(URLDecoder.decode(lang.getString("content"),"UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                // If UTF-8 is reported as unsupported, content stays unset but the
                                // row is still saved.
                                e.printStackTrace();
                            }
                            campaigns.setColLang(lang.getString("lang"));
                            cList.add(campaigns);
                        }
                    }
                    // Delete runs before saveAll, and both run only after every entry has parsed.
                    dao.delete();
                    dao.saveAll(cList);
                    System.out.println(cList.size()+" NEWS SIZE");
                } catch (JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }


            }
        });
    }
}
