/*
 * Bottom sheet with three language options. Each tap forwards the view id to the host context,
 * then the sheet closes. The host must implement ItemClickListener, which is checked at attach,
 * and the reference is dropped on detach.
 */
package az.connect.myconnect.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import az.connect.myconnect.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class LangBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = "LangBottomDialog";

    public ItemClickListener listener;

    public LangBottomDialogFragment() {

    }

    public static LangBottomDialogFragment newInstance() {
        return new LangBottomDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails here with a RuntimeException instead of at the first
        // tap.
        if (context instanceof ItemClickListener)
            listener = (ItemClickListener) context;
        else throw new RuntimeException(context.toString() + " must implement ItemClickListener");
    }

    @Override
    public void onClick(View v) {
        // The host receives R.id.az, R.id.ru or R.id.en and decides what each means.
        listener.onItemClick(v.getId());
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_lang, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the sheet keeps no reference to the host once detached.
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        v.findViewById(R.id.az).setOnClickListener(this);
        v.findViewById(R.id.ru).setOnClickListener(this);
        v.findViewById(R.id.en).setOnClickListener(this);
    }

    public interface ItemClickListener {
        void onItemClick(int id);
    }
}
