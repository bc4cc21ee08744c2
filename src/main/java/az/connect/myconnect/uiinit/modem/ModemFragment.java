/*
 * Shows the modems stored in the local database for the device language, and starts a file
 * download when a row is tapped. onCreateView asks for storage write permission and fills the
 * adapter once from a direct DAO query. Later lists from the view model's LiveData go to the same
 * adapter. The permission listener stores its outcome in permissionGranted, which the tap handler
 * reads. If it is set, the modem's name goes to the download service with a ModemDownloadHandler;
 * if not, the tap only asks for permission again.
 */
package az.connect.myconnect.uiinit.modem;

import android.Manifest;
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

import az.connect.myconnect.R;
import az.connect.myconnect.adapter.ModemAdapter;
import az.connect.myconnect.db.Modems;
import az.connect.myconnect.db.ModemsDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.service.InitServices;
import az.connect.myconnect.utils.AnimationsUtils;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.ModemDownloadHandler;

public class ModemFragment extends Fragment {
    public ModemAdapter adapter;
    public View rootView;
    /**
     * Starts false and is changed only by the listener callbacks in requestStoragePermission, so a
     * tap made before any callback has run asks for permission again instead of downloading.
     */
    public boolean permissionGranted;

    /**
     * A grant and a denial both overwrite the flag, so a request that comes back denied turns
     * downloads off again.
     */
    public final void requestStoragePermission() {
        System.out.println("PERMISSION REQUESTED");
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        permissionGranted = false;
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        permissionGranted = true;
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues without showing a rationale, so the request goes on straight
                        // away.
                        token.continuePermissionRequest();
                    }
                }).check();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered with this fragment as lifecycle owner, so the dispatcher uses it only while
        // the fragment is started and drops it when the fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(
                true // default to enabled
        ) {


            @Override
            public void handleOnBackPressed() {

                // Compares the host activity's simple class name as text, so any host not named
                // exactly MainActivity goes to nav_home. rootView must already be inflated, which
                // holds once onCreateView has run.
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
                             ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, before the list is built.
        requestStoragePermission();
        // The language code (for example "en") picks which rows this query returns; the view model
        // reads Locale.getDefault() again by itself.
        String currentLang = Locale.getDefault().getLanguage();
        System.out.println(currentLang + " Current lang");
        ModemsDao modemsDao = MyConnectDB.getInstance(getContext()).modemsDao();


        ModemViewModel modemViewModel =
                ViewModelProviders.of(this).get(ModemViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_modem, container, false);
        rootView.setAnimation(AnimationsUtils.fadeIn());
        RecyclerView recyclerView = rootView.findViewById(R.id.modemsRV);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.divider)));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(Objects.requireNonNull(getActivity()).getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Gives the adapter content right away; the observer below replaces it whenever the
        // LiveData emits.
        List<Modems> modemsList = modemsDao.findAll(currentLang);


        // The lambda reads permissionGranted when a row is tapped, not when the adapter is built,
        // so a grant that arrives later enables downloads without rebuilding the list.
        adapter = new ModemAdapter(modemsList, (modem) -> {
            if (permissionGranted) {
                InitServices.getInstance(getContext()).downloadFile(getContext(), modem.getName(), new ModemDownloadHandler(this, modem));
            } else
                requestStoragePermission();
        });

        recyclerView.setAdapter(adapter);


        // Refresh the adapter whenever the stored modems change
        modemViewModel.getModems().observe(getViewLifecycleOwner(), list -> adapter.setData(list));
        return rootView;
    }


}
