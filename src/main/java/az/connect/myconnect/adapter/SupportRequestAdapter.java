/*
 * Lists SupportRequest entries in requests_view rows showing title, ticket number, description and
 * ticket date, and passes the tapped request to a listener. The list is held by reference: getData
 * returns it, and setData replaces it and redraws all rows. onBindViewHolder looks up each item by
 * position and hands it to the holder's bind.
 */
package az.connect.myconnect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.R;
import az.connect.myconnect.model.SupportRequest;

import java.util.List;

public class SupportRequestAdapter extends RecyclerView.Adapter<SupportRequestAdapter.SupportRequestViewHolder> {

    public final SupportRequestAdapter.OnItemClickListener listener;
    /**
     * Read by position on every bind.
     */
    public List<SupportRequest> items;

    public interface OnItemClickListener {
        void onItemClick(SupportRequest item);
    }

    public SupportRequestAdapter(List<SupportRequest> items, SupportRequestAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public  List<SupportRequest> getData(){
        return items;
    }
    @Override
    public int getItemCount() {
        // Prints the count on each call, and RecyclerView calls this often during layout.
        System.out.println(items.size() + " Images size");
        return items.size();
    }

    /**
     * Full redraw after swapping the list, since no per-item change is computed.
     */
    public void setData( List<SupportRequest> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SupportRequestAdapter.SupportRequestViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @NonNull
    @Override
    public SupportRequestAdapter.SupportRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.requests_view, parent, false);
        return new SupportRequestAdapter.SupportRequestViewHolder(view);
    }

    public static class SupportRequestViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView ticketNoView;
        public TextView contentView;
        /**
         * Shows the ticket date exactly as the item supplies it, with no formatting here.
         */
        public TextView dateView;

        public SupportRequestViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            ticketNoView = itemView.findViewById(R.id.ticketNo);
            contentView = itemView.findViewById(R.id.content);
            dateView = itemView.findViewById(R.id.dateTV);
        }

        /**
         * All four texts and the click handler are replaced on every bind, so a recycled row shows
         * nothing from its last request.
         */
        public void bind(final SupportRequest item, final SupportRequestAdapter.OnItemClickListener listener) {
            titleView.setText(item.getTitle());
            ticketNoView.setText(item.getTicketNo());
            contentView.setText(item.getDescription());
            dateView.setText(item.getTicketDate());
            itemView.setOnClickListener(v -> {
                listener.onItemClick(item);
            });
        }

    }
}
