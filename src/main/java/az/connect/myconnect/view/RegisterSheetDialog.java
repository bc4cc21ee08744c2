/*
 * Bottom sheet asking whether the user is an existing or a new client. The tapped view id goes to
 * the host's onRegisterClick and the sheet closes. The host context must implement
 * ItemClickListener, which is checked at attach.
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

public class RegisterSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "RegisterBottomDialog";

    public ItemClickListener listener;

    public RegisterSheetDialog() {

    }

    public static RegisterSheetDialog newInstance() {
        return new RegisterSheetDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails here with a RuntimeException.
        if (context instanceof ItemClickListener)
            listener = (ItemClickListener) context;
        else throw new RuntimeException(context.toString() + " must implement ItemClickListener");
    }

    @Override
    public void onClick(View v) {
        // The host gets R.id.exist_client or R.id.new_client before the sheet dismisses itself.
        listener.onRegisterClick(v.getId());
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_register, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so no reference to the host outlives the attachment.
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Only these two views are wired; other views in the layout ignore taps.
        v.findViewById(R.id.exist_client).setOnClickListener(this);
        v.findViewById(R.id.new_client).setOnClickListener(this);
    }

    public interface ItemClickListener {
        void onRegisterClick(int id);
    }
}
