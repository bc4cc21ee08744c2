/*
 * Inflates the services layout and binds no data into it. ServicesViewModel is fetched in
 * onActivityCreated, after the view exists.
 */
package az.connect.myconnect.uiinit.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import az.connect.myconnect.R;

public class ServicesFragment extends Fragment {

    public static ServicesFragment newInstance() {
        return new ServicesFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first call creates a view model scoped to this fragment; later calls return the same
        // instance while the fragment's store lives.
        ViewModelProviders.of(this).get(ServicesViewModel.class);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.services_fragment, container, false);

        return rootView;
    }
}
