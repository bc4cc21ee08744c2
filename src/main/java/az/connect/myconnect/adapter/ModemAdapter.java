/*
 * Lists Modems by description in modem_view rows with single selection. A tap marks the tapped row
 * as selected, redraws the old and new selected rows, and passes the modem to the listener. The
 * selection is a static position, so every ModemAdapter instance shares it, and it is kept across
 * setData: a new list shows the same index as selected. Unless other code sets it, it starts at 0,
 * so the first row shows as selected before any tap.
 */
package az.connect.myconnect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.R;
import az.connect.myconnect.db.Modems;

import java.util.List;

public class ModemAdapter extends RecyclerView.Adapter<ModemAdapter.ModemViewHolder> {
    public List<Modems> items;
    public final OnItemClickListener listener;
    // Position of the currently selected modem, shared by all instances
    public static int selected;

    public interface OnItemClickListener {
        void onItemClick(Modems item);
    }

    public ModemAdapter(List<Modems> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public  List<Modems> getData(){
        return items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list and redraws all rows; selected is left as it is, even when it points past
     * the end of the new list.
     */
    public void setData( List<Modems> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ModemViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
        // Set on every bind, after the row's content, so a recycled row loses a selected state
        // that belonged to its previous position. Example: with selected = 2, only the row at
        // position 2 gets true.
        holder.itemView.setSelected(position == selected);
    }

    @NonNull
    @Override
    public ModemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.modem_view, parent, false);
        return new ModemViewHolder(view);
    }

    /**
     * An inner class, not a static nested one, so select can call the adapter's notifyItemChanged.
     */
    public class ModemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public ModemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }

        public void select(final OnItemClickListener listener, final Modems item,final View itemView) {
            // Set before notifyItemChanged so the rebind of both rows reads the new position;
            // getLayoutPosition is the row's position as currently laid out.
            int previous = selected;
            selected = getLayoutPosition();
            // Only the two affected rows are redrawn, not the whole list. Example: with row 1
            // selected, tapping row 3 sets previous = 1 and selected = 3, and rows 1 and 3 rebind.
            // Tapping the already-selected row notifies that same row twice.
            notifyItemChanged(previous);
            notifyItemChanged(selected);
            listener.onItemClick(item);

            // Makes the tapped row fully opaque right away, before its rebind runs.
            itemView.setAlpha(1f);
        }

        public void bind(final Modems item, final OnItemClickListener listener) {
            titleView.setText(item.getDesc());

            // The position is read when the tap happens, not when the row is bound, so it stays
            // correct after items move.
            itemView.setOnClickListener(v -> {
                select(listener, item,itemView);
            });

        }

    }
}
