/*
 * Bottom sheet offering bank-card and scratch-card payment. A tap sends the view id to the host,
 * which must implement ItemClickListener, and then the sheet closes.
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

public class PaymentSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "PaymentBottomDialog";

    public ItemClickListener listener;

    public PaymentSheetDialog() {

    }

    public static PaymentSheetDialog newInstance() {
        return new PaymentSheetDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach, so a host without onPayItemClick fails at once with a
        // RuntimeException.
        if (context instanceof ItemClickListener)
            listener = (ItemClickListener) context;
        else throw new RuntimeException(context.toString() + " must implement ItemClickListener");
    }

    @Override
    public void onClick(View v) {
        // The id is R.id.bank_card or R.id.scratch_card; the sheet dismisses only after the host
        // has handled it.
        listener.onPayItemClick(v.getId());
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_pay, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the sheet holds no reference to the host activity.
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Only these two views react to taps; the rest of the layout does nothing.
        v.findViewById(R.id.bank_card).setOnClickListener(this);
        v.findViewById(R.id.scratch_card).setOnClickListener(this);
    }

    public interface ItemClickListener {
        void onPayItemClick(int id);
    }
}
