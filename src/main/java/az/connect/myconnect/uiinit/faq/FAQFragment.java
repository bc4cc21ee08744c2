/*
 * Builds one tab for each FAQ service name from SplashActivity, each tab listing the questions for
 * that service. A tab's service id is its position plus one, and its content view is inflated on
 * demand with a divided, vertical RecyclerView. Each content view attaches the language-filtered
 * FAQS adapter and keeps both adapters fed through FAQViewModel LiveData, while the DAOs here
 * supply the first lists. Back navigates to login or home depending on the host activity.
 */
package az.connect.myconnect.uiinit.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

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

import az.connect.myconnect.R;
import az.connect.myconnect.SplashActivity;
import az.connect.myconnect.adapter.FAQAdapter;
import az.connect.myconnect.adapter.FAQSAdapter;
import az.connect.myconnect.db.FAQ;
import az.connect.myconnect.db.FAQDao;
import az.connect.myconnect.db.FAQS;
import az.connect.myconnect.db.FAQSDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.utils.AnimationsUtils;

import java.util.List;
import java.util.Locale;

public class FAQFragment extends Fragment {
    public FAQViewModel viewModel;
    public List<FAQ> faqs;
    public List<FAQS> faqsList;
    public FAQDao faqDao;
    public FAQSDao faqsDao;
    public View rootView;
    public RecyclerView faqRecyclerView;
    public TabHost tabHost;

    /**
     * Configures the list inside a freshly inflated tab view and stores it in faqRecyclerView,
     * which the content factory then gives an adapter. A later call replaces the field with the
     * newer tab's list.
     */
    public final void setupRecyclerView(View view) {
        faqRecyclerView = view.findViewById(R.id.adslRV);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        faqRecyclerView.addItemDecoration(dividerItemDecoration);

        LinearLayoutManager adsLinearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        faqRecyclerView.setLayoutManager(adsLinearLayoutManager);
        faqRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Back goes to the login destination from MainActivity and to home from any other
                // host.
                if(getActivity().getClass().getSimpleName().equals("MainActivity")){
                    Navigation.findNavController(rootView).navigate(R.id.nav_login,null);
                }else{
                    Navigation.findNavController(rootView).navigate(R.id.nav_home,null);
                }
                // Handle the back button event
                System.out.println("BACK PRESSED");
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(FAQViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        tabHost =  rootView.findViewById(R.id.tabHost);

        //call this method after inflating the layout
        tabHost.setup();

        // Each tab switch fades in the newly shown content view.
        tabHost.setOnTabChangedListener(s -> {
            View currentTab=tabHost.getCurrentView();
            currentTab.setAnimation(AnimationsUtils.fadeIn());
        });

        faqDao = MyConnectDB.getInstance(getContext()).faqDao();
        faqsDao = MyConnectDB.getInstance(getContext()).faqsDao();

        List<String> servicesList = SplashActivity.getServiceListFaq();

        // With two service names, the first tab queries service id 1 and the second queries id 2.
        for (int i = 0; i < servicesList.size(); i++) {

            TabHost.TabSpec tabSpec = tabHost.newTabSpec(servicesList.get(i));
            // Tab Button Name
            tabSpec.setIndicator(servicesList.get(i));

            final int index = i;
            // Synchronous queries fill the shared fields with the first lists; the content factory
            // reads those fields whenever it runs.
            faqs = faqDao.findAll1(index+1);

            // Results are filtered by the device's default language code, for example "en".
            faqsList = faqsDao.findAllByLang(Locale.getDefault().getLanguage(), index+1);

            // The content factory builds the tab's view with its own list, both adapters and their
            // observers.
            tabSpec.setContent(s -> {
                System.out.println(s);
                View fListView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_faq_tab, null);
                setupRecyclerView(fListView);

                // The item callbacks of both adapters do nothing.
                FAQAdapter faqAdapter = new FAQAdapter(faqs, faq -> {

                });

                FAQSAdapter faqsAdapter = new FAQSAdapter(faqsList, item -> {

                });

                // Only the FAQS adapter is attached; the FAQ adapter still receives data from its
                // observer.
                faqRecyclerView.setAdapter(faqsAdapter);

                // Observers use the view as lifecycle owner, so they stop with it.
                viewModel.findFaqs(index+1).observe(getViewLifecycleOwner(), list -> faqAdapter.setData(list));
                viewModel.findFaqsByLang(index+1).observe(getViewLifecycleOwner(), list -> faqsAdapter.setData(list));
                return fListView;
            });


            //add that tab in TabHost
            tabHost.addTab(tabSpec);

        }
        return rootView;

    }
}
