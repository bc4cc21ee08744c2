/*
 * Shows FAQ entries in faq_view rows, with the title and content as plain text, and passes the
 * tapped entry to a listener. The list goes in through the constructor or setData and is read by
 * position on each bind. Unlike the other adapters here, it has no getData accessor.
 */
package az.connect.myconnect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.R;
import az.connect.myconnect.db.FAQ;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.FAQViewHolder> {

    public final FAQAdapter.OnItemClickListener listener;
    /**
     * Held by reference, so later in-place edits to the caller's list show only after a notify
     * call.
     */
    public List<FAQ> items;

    public interface OnItemClickListener {
        void onItemClick(FAQ item);
    }

    public FAQAdapter(List<FAQ> items, FAQAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list and redraws all rows.
     */
    public void setData( List<FAQ> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FAQAdapter.FAQViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @NonNull
    @Override
    public FAQAdapter.FAQViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it; RecyclerView attaches it to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_view, parent, false);
        return new FAQAdapter.FAQViewHolder(view);
    }

    public static class FAQViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView contentView;

        public FAQViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
        }

        /**
         * Both texts and the click handler are overwritten on every bind, so a recycled row keeps
         * no content from its last item.
         */
        public void bind(final FAQ item, final FAQAdapter.OnItemClickListener listener) {
            titleView.setText(item.getColTitle());
            contentView.setText(item.getColContent());
            itemView.setOnClickListener(v -> {
                listener.onItemClick(item);
            });
        }

    }
}
