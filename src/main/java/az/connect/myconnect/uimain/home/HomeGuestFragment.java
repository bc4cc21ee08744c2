/*
 * Lists the user's support requests of type SERVICE, fetched through TechViewModel, in a vertical
 * RecyclerView with dividers, and lets the user open the service request screen. Each result from
 * the view model clears and rebuilds one shared list, then hands that list to
 * SupportRequestAdapter. Pressing back finishes the host activity.
 */
package az.connect.myconnect.uimain.home;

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
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.R;
import az.connect.myconnect.adapter.SupportRequestAdapter;
import az.connect.myconnect.model.SupportRequest;
import az.connect.myconnect.uiinit.tech.TechViewModel;
import az.connect.myconnect.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeGuestFragment extends Fragment {

    public View rootView;
    public TechViewModel techViewModel;
    public RecyclerView requestsRecycler;
    public Button addRequestButton;
    public SupportRequestAdapter requestAdapter;
    public ProgressDialog progressDialog;
    public List<SupportRequest> requests;

    public static HomeGuestFragment newInstance() {
        return new HomeGuestFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back closes the whole activity rather than navigating within it; the enabled callback
        // consumes the press.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Objects.requireNonNull(getActivity()).finish();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_guest_fragment, container, false);
        techViewModel = ViewModelProviders.of(this).get(TechViewModel.class);
        progressDialog = new ProgressDialog();

        requestsRecycler = rootView.findViewById(R.id.requestsRV);

        // requireNonNull throws if the fragment has no context or the divider drawable cannot be
        // loaded.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.divider)));
        requestsRecycler.addItemDecoration(itemDecorator);
        requestsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        requestsRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets this same list instance, which is refilled and passed to setData again
        // on each result.
        requests = new ArrayList<>();
        requestAdapter = new SupportRequestAdapter(requests, supportRequest -> {

        });

        requestsRecycler.setAdapter(requestAdapter);

        addRequestButton = rootView.findViewById(R.id.addRequestButton);
        // Opens the service request destination of the navigation graph that holds this view.
        addRequestButton.setOnClickListener(v->{
            NavController navController = Navigation.findNavController(rootView);
            navController.navigate(R.id.serviceRequestFragment);
        });

        // Observed with the view lifecycle owner, so the observer is removed with the view rather
        // than with the fragment.
        techViewModel.getSupportRequests(Objects.requireNonNull(getContext()), getActivity()).observe(getViewLifecycleOwner(), res->{
            rootView.setAlpha(1f);

            // Cleared before parsing, so each result replaces the list instead of adding to it.
            requests.clear();
            try {
                if(res.length() != 0) {
                    for (int i = 0; i < res.length(); i++) {

                        SupportRequest request = new SupportRequest();
                        JSONObject object = (JSONObject) res.get(i);

                        // Entries of any other typeName are skipped. Example: two SERVICE entries
                        // and one entry of another type give a list of two.
                        if(object.getString("typeName").equals("SERVICE")) {
                            request.setTitle(object.getString("title"));
                            request.setTicketDate(object.getString("created"));
                            // The ticket label joins the localized request-number string and the
                            // id with a space.
                            request.setTicketNo(getString(R.string.request_no) + " " + object.getString("id"));
                            request.setDescription(object.getString("description"));
                            // Every fileName from requestFiles is collected; a missing
                            // "requestFiles" sends the whole result to the catch.
                            JSONArray files = object.getJSONArray("requestFiles");
                            ArrayList<String> fileArr = new ArrayList<>();
                            for (int j = 0; j < files.length(); j++) {
                                JSONObject fileObject = (JSONObject) files.get(j);
                                fileArr.add(fileObject.getString("fileName"));

                            }
                            request.setFiles(fileArr);

                            requests.add(request);
                        }
                    }
                    requestAdapter.setData(requests);

                    progressDialog.closeDialog();

                }
                else{
                    // An empty result still pushes the cleared list, so the adapter shows no rows.
                    requestAdapter.setData(requests);
                    progressDialog.closeDialog();
                }

            } catch (JSONException e) {
                // A malformed entry stops parsing. Requests added before it stay in the list, but
                // setData is not called for this result.
                progressDialog.closeDialog();
                e.printStackTrace();
            }



        });
        return rootView;
    }
}
