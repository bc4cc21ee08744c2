/*
 * Lists the user's support requests and leads to the form for a new one. A progress dialog opens,
 * then the ViewModel's LiveData delivers the server's JSON array. Each delivery rebuilds the
 * requests list from entries whose typeName is "SUPPORT" and hands it to the adapter, and every
 * path closes the dialog. Back goes to login under MainActivity and to home otherwise.
 */
package az.connect.myconnect.uiinit.tech;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import az.connect.myconnect.adapter.SupportRequestAdapter;
import az.connect.myconnect.model.SupportRequest;
import az.connect.myconnect.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechFragment extends Fragment {

    public TechViewModel viewModel;
    public View rootView;
    public Button addRequestButton;
    public RecyclerView requestsRecycler;
    public List<SupportRequest> requests;
    public SupportRequestAdapter requestAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added with this fragment as owner, so it stops handling back once the fragment is
        // destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                if (getActivity().getClass().getSimpleName().equals("MainActivity"))
                    Navigation.findNavController(TechFragment.this.rootView).navigate(R.id.nav_login);
                else
                    Navigation.findNavController(TechFragment.this.rootView).navigate(R.id.nav_home);
                System.out.println("BACK PRESSED");
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        viewModel = ViewModelProviders.of(this).get(TechViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_tech, container, false);
        requestsRecycler = rootView.findViewById(R.id.requestsRV);
        DividerItemDecoration lineDecorator = new DividerItemDecoration(Objects.requireNonNull(getContext()),DividerItemDecoration.VERTICAL);
        lineDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(),R.drawable.divider)));
        requestsRecycler.addItemDecoration(lineDecorator);


        requestsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        requestsRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on this empty list, which each delivery clears and refills.
        requests = new ArrayList<>();
        requestAdapter = new SupportRequestAdapter(requests,t->{});
        requestsRecycler.setAdapter(requestAdapter);
        addRequestButton = rootView.findViewById(R.id.addRequestButton);
        addRequestButton.setOnClickListener(t->{
            Navigation.findNavController(rootView).navigate(R.id.supportRequestFragment);
        });

        // Shown before the request starts; every observer path below closes it, including an empty
        // array and a parse failure.
        ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.showDialog(getActivity(),getString(R.string.loading));
        // Observing with the view lifecycle ties the observer to this view, so a recreated view
        // does not keep an old observer. The ViewModel sends an empty array after a network error,
        // so the dialog closes then too.
        viewModel.getSupportRequests(Objects.requireNonNull(getContext()),getActivity()).observe(getViewLifecycleOwner(), response->{
            rootView.setAlpha(1f);
            // Cleared first so a repeated delivery replaces the list instead of appending to it.
            requests.clear();
            try {
                if (response.length()!=0) {
                    for (int i = 0 ; i < response.length();i++){
                        SupportRequest request = new SupportRequest();
                        JSONObject object = (JSONObject) response.get(i);
                        // Only SUPPORT entries are kept and other types are skipped, so the list
                        // can end up empty even for a non-empty response.
                        if (object.getString("typeName").equals("SUPPORT")) {
                            request.setTitle(object.getString("title"));
                            request.setTicketDate(object.getString("created"));
                            // Example: id 42 gives the request_no string, a space, then 42.
                            request.setTicketNo(getString(R.string.request_no) + " " + object.getString("id"));
                            request.setDescription(object.getString("description"));
                            JSONArray images = object.getJSONArray("requestFiles");
                            ArrayList<String> strImg = new ArrayList<>();
                            // Keeps only each attachment's fileName, in server order.
                            for (int j = 0; j < images.length(); j++) {
                                JSONObject objImg = (JSONObject) images.get(j);
                                strImg.add(objImg.getString("fileName"));
                            }
                            request.setFiles(strImg);
                            requests.add(request);
                        }
                    }
                    // Also reached when every entry was skipped; the adapter then gets an empty
                    // list.
                    requestAdapter.setData(requests);
                    progressDialog.closeDialog();
                }else progressDialog.closeDialog();
            }catch (JSONException e){
                progressDialog.closeDialog();
                e.printStackTrace();
            }
        });



        System.out.println("TechFragment");

        return rootView;
    }

}
