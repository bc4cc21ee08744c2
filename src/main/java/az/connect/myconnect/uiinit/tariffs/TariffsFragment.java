/*
 * Shows tariffs in one tab per service from SplashActivity.getServiceList(), each tab with its own
 * fragment_tariff_tab view holding a list and a business checkbox. Selecting a tab runs the
 * tab-change listener, which first calls setupTab to point the shared recycler and checkbox fields
 * at that tab's view. It then loads tariffs from the local database once directly and again
 * through the ViewModel's live queries. On ADSL and FIBER tabs the checkbox reloads both lists
 * with the business flag set to 1 or 0. The fields always hold the tab set up last.
 */
package az.connect.myconnect.uiinit.tariffs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.R;
import az.connect.myconnect.SplashActivity;
import az.connect.myconnect.adapter.ALlTariffsAdapter;
import az.connect.myconnect.adapter.TariffsAdapter;
import az.connect.myconnect.db.AllTariffs;
import az.connect.myconnect.db.AllTariffsDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.Tariffs;
import az.connect.myconnect.db.TariffsDao;
import az.connect.myconnect.utils.AnimationsUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class TariffsFragment extends Fragment {

    public TariffsViewModel viewModel;
    public View rootView;
    public AppCompatCheckBox isBusinessCheckBox;
    public TabHost tabHost;
    public RecyclerView recycler;
    public AllTariffsDao allTariffsDao;
    public TariffsDao tariffsDao;
    public List<AllTariffs> allTariffs;
    public List<Tariffs> tariffs;
    public TariffsAdapter tariffsAdapter;
    public ALlTariffsAdapter allTariffsAdapter;

    /**
     * Rebinds recycler and isBusinessCheckBox to the given tab view each time that tab is shown.
     * For ADSL and FIBER it installs a checkbox listener that re-queries both DAOs: checked passes
     * 1 (1,1 for tariffs), unchecked passes 0 (0,0). The all-tariffs query uses "fiberoptik" for
     * FIBER, the lowercased tab name otherwise, and the device language. Results go to the adapter
     * fields, which belong to the most recently selected tab.
     */
    public final void setupTab(View view, String tab){
        recycler = view.findViewById(R.id.recycler);
        DividerItemDecoration lineDecorator = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        lineDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(),R.drawable.divider)));
        // A tab's recycler gets its divider on the first visit only.
        if (recycler.getItemDecorationCount() == 0)
            recycler.addItemDecoration(lineDecorator);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Objects.requireNonNull(getActivity()).getApplicationContext());
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        isBusinessCheckBox = view.findViewById(R.id.isBusiness);
        // Other tabs get no listener, and the tab-change listener hides their checkbox.
        if (tab.equals("ADSL") || tab.equals("FIBER")){
            isBusinessCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                System.out.println(tab+" "+isChecked);
                String txt = tab.toLowerCase();
                if (tab.equals("FIBER")) {
                    txt = "fiberoptik";
                }
                if (isChecked){
                    tariffs = tariffsDao.findAll(tab,1,1);
                    allTariffs = allTariffsDao.findAll(txt,1, Locale.getDefault().getLanguage());
                } else {
                    tariffs = tariffsDao.findAll(tab,0,0);
                    allTariffs = allTariffsDao.findAll(txt,0, Locale.getDefault().getLanguage());

                }
                tariffsAdapter.setData(tariffs);
                allTariffsAdapter.setData(allTariffs);
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed. Back goes to the login destination when the host activity's class is named
        // MainActivity, and to home from any other activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                if (getActivity().getClass().getSimpleName().equals("MainActivity"))
                    Navigation.findNavController(TariffsFragment.this.rootView).navigate(R.id.nav_login);
                else
                    Navigation.findNavController(TariffsFragment.this.rootView).navigate(R.id.nav_home);
                System.out.println("BACK PRESSED");
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        viewModel =
                ViewModelProviders.of(this).get(TariffsViewModel.class);
        tariffsDao = MyConnectDB.getInstance(getContext()).tariffsDao();
        allTariffsDao = MyConnectDB.getInstance(getContext()).allTariffsDao();
        rootView = inflater.inflate(R.layout.fragment_tariffs, container, false);
        tabHost = rootView.findViewById(R.id.tabHost);

        // setup() must run before any addTab on a TabHost found by id, as this one is.
        tabHost.setup();
        // Registered before the tabs are added, so adding the first tab, which selects it, already
        // runs this setup for that tab.
        tabHost.setOnTabChangedListener(tabId -> {
            View currentView = tabHost.getCurrentView();
            // Must come first: it points recycler and isBusinessCheckBox at this tab's view, which
            // the following lines use.
            setupTab(currentView,tabId);
            if (tabId.equals("ADSL") || tabId.equals("FIBER"))
                isBusinessCheckBox.setVisibility(View.VISIBLE);
            else
                isBusinessCheckBox.setVisibility(View.GONE);
            currentView.setAnimation(AnimationsUtils.fadeIn());
            // The direct load always uses flags 0,0, whatever the checkbox shows; the observer
            // below then delivers the query that matches the checkbox state.
            tariffs = tariffsDao.findAll(tabId,0,0);
            tariffsAdapter = new TariffsAdapter(tariffs,b->{
            });
            // Each tab's observers keep to that tab's adapters, so a later change to the tables
            // does not put another tab's tariffs on the current one.
            TariffsAdapter tabTariffsAdapter = tariffsAdapter;
            viewModel.getTariffs(tabId, isBusinessCheckBox.isChecked()).observe(this, tariffList -> {
                tabTariffsAdapter.setData(tariffList);
            });
            // Example: tab FIBER gives "fiberoptik", tab ADSL gives "adsl", and any other name is
            // only lowercased.
            String id = tabId;
            if (tabId.equals("FIBER"))
                id = "fiberoptik";
            id = id.toLowerCase();
            allTariffs = allTariffsDao.findAll(id,0,Locale.getDefault().getLanguage());
            allTariffsAdapter = new ALlTariffsAdapter(allTariffs,b->{});
            ALlTariffsAdapter tabAllTariffsAdapter = allTariffsAdapter;
            recycler.setAdapter(allTariffsAdapter);
            System.out.println(id);
            // The business flag is read once here, so toggling the checkbox later does not change
            // this live query; the checkbox listener does a one-off reload instead.
            viewModel.getAllTariffs(id,isBusinessCheckBox.isChecked()?1:0).observe(this, alltariffs-> {
                System.out.println(alltariffs.size()+"ALLTARIFFS SIZE");
                tabAllTariffsAdapter.setData(alltariffs);
            });

        });

        // One tab per service name, in list order; the name is both the tab's tag, passed to the
        // listener as tabId, and its label.
        List<String> servicelist = SplashActivity.getServiceList();
        for (int i = 0; i< servicelist.size();i++){
            TabHost.TabSpec spec=tabHost.newTabSpec(servicelist.get(i));
            spec.setIndicator(servicelist.get(i));
            spec.setContent(t -> {
                System.out.println(t);

                return LayoutInflater.from(getContext()).inflate(R.layout.fragment_tariff_tab,null);
            });
            tabHost.addTab(spec);
        }

        return rootView;
    }

}
