/*
 * Shows a list of AllTariffs entries in a RecyclerView, one tarifs_view row each with name, price
 * and description, and passes the tapped entry to a listener supplied by the caller. The adapter
 * holds the caller's list by reference. onBindViewHolder reads each row's item by position from
 * whichever list is current. setData swaps in a new list and redraws every row.
 */
package az.connect.myconnect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.R;
import az.connect.myconnect.db.AllTariffs;

import java.util.List;

public class ALlTariffsAdapter extends RecyclerView.Adapter<ALlTariffsAdapter.AllTariffsViewHolder> {

    /**
     * One listener is shared by all rows and handed to each bind call.
     */
    public final ALlTariffsAdapter.OnItemClickListener listener;
    public List<AllTariffs> items;

    public interface OnItemClickListener {
        void onItemClick(AllTariffs item);
    }

    public ALlTariffsAdapter(List<AllTariffs> items, ALlTariffsAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so changes to it reach the screen only after a notify
     * call.
     */
    public  List<AllTariffs> getData(){
        return items;
    }
    @Override
    public int getItemCount() {
        // Prints the size each time RecyclerView asks, which happens many times during layout and
        // scrolling.
        System.out.println(items.size()+" can change ");
        return items.size();
    }

    /**
     * Replaces the whole list and redraws every row, because no per-item change information is
     * kept.
     */
    public void setData( List<AllTariffs> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ALlTariffsAdapter.AllTariffsViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @NonNull
    @Override
    public ALlTariffsAdapter.AllTariffsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tarifs_view, parent, false);
        return new ALlTariffsAdapter.AllTariffsViewHolder(view);
    }

    public static class AllTariffsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView contentView;
        public TextView descriptionView;

        public AllTariffsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            descriptionView = itemView.findViewById(R.id.description);
        }

        /**
         * A recycled holder gets all three texts and its click handler overwritten, so nothing
         * from the previous row remains.
         */
        public void bind(final AllTariffs item, final ALlTariffsAdapter.OnItemClickListener listener) {
            titleView.setText(item.getName());
            contentView.setText(item.getPrice());
            descriptionView.setText(item.getDescription());
            // The lambda captures this item, so a tap reports the entry most recently bound to
            // this row.
            itemView.setOnClickListener(v -> {
                listener.onItemClick(item);

            });
        }

    }
}
