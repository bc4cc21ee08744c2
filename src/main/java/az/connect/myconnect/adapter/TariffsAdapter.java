/*
 * Shows Tariffs entries as a name and a price in faq_view rows and passes the tapped tariff to a
 * listener. The list is held by reference: getData returns it, and setData replaces it and redraws
 * every row. Each bind reads the item at the row's position.
 */
package az.connect.myconnect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.R;
import az.connect.myconnect.db.Tariffs;

import java.util.List;

public class TariffsAdapter extends RecyclerView.Adapter<TariffsAdapter.TariffsViewHolder> {

    public final TariffsAdapter.OnItemClickListener listener;
    /**
     * Read by position in onBindViewHolder.
     */
    public List<Tariffs> items;

    public interface OnItemClickListener {
        void onItemClick(Tariffs item);
    }

    public TariffsAdapter(List<Tariffs> items, TariffsAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public  List<Tariffs> getData(){
        return items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list and asks RecyclerView to redraw every row.
     */
    public void setData( List<Tariffs> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TariffsAdapter.TariffsViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @NonNull
    @Override
    public TariffsAdapter.TariffsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the FAQ row layout: the tariff name goes into its title view and the price into
        // its content view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_view, parent, false);
        return new TariffsAdapter.TariffsViewHolder(view);
    }

    public static class TariffsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView contentView;

        public TariffsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
        }

        /**
         * Both texts and the click handler are overwritten on each bind, so a recycled row keeps
         * nothing from its previous tariff.
         */
        public void bind(final Tariffs item, final TariffsAdapter.OnItemClickListener listener) {
            titleView.setText(item.getName());
            contentView.setText(item.getPrice());
            itemView.setOnClickListener(v -> {
                listener.onItemClick(item);
            });
        }

    }
}
