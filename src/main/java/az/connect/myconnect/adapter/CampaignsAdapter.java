/*
 * Shows Campaigns entries in news_view rows, with the title and date as text and the content
 * rendered as HTML in a WebView. Taps are reported to a listener. Items go in through the
 * constructor or setData, are read by position in onBindViewHolder, and are drawn by the holder's
 * bind. Every row's WebView renders its own HTML, so each bind reloads that row's page.
 */
package az.connect.myconnect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.AppController;
import az.connect.myconnect.R;
import az.connect.myconnect.db.Campaigns;

import java.util.List;

public class CampaignsAdapter extends RecyclerView.Adapter<CampaignsAdapter.CampaignsViewHolder> {

    /**
     * Shared by all rows; each bind registers a click handler that calls it with the row's item.
     */
    public final CampaignsAdapter.OnItemClickListener listener;
    public List<Campaigns> items;

    public interface OnItemClickListener {
        void onItemClick(Campaigns item);
    }

    public CampaignsAdapter(List<Campaigns> items, CampaignsAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns the same list the adapter reads from, not a copy.
     */
    public  List<Campaigns> getData(){
        return items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Swaps the list and redraws every row, reloading each visible WebView.
     */
    public void setData( List<Campaigns> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CampaignsAdapter.CampaignsViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @NonNull
    @Override
    public CampaignsAdapter.CampaignsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the news_view layout, so that layout must contain title, content and dateTV,
        // which the holder looks up by id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_view, parent, false);
        return new CampaignsAdapter.CampaignsViewHolder(view);
    }

    public static class CampaignsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public WebView contentView;
        public TextView dateView;

        public CampaignsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            // findViewById casts to the field's type, so content must be a WebView in news_view;
            // any other view type throws ClassCastException here.
            contentView = itemView.findViewById(R.id.content);
            dateView = itemView.findViewById(R.id.dateTV);
        }

        /**
         * A null date shows no date. Any exception ends the bind early; the item is printed as
         * JSON and nothing is rethrown.
         */
        public void bind(final Campaigns item, final CampaignsAdapter.OnItemClickListener listener) {
            try {
                titleView.setText(item.getColTitle());
                dateView.setText(item.getColDate() == null ? "" : item.getColDate().toString());
                // Loaded as HTML text, so '%' and '#' in it stay as they are; the charset keeps
                // non-ASCII HTML intact.
                contentView.loadDataWithBaseURL(null, item.getColContent(), "text/html; charset=utf-8", "UTF-8", null);

                // Set last, so a throw from an earlier step leaves this row with the handler from
                // its previous bind.
                itemView.setOnClickListener(v -> {
                    listener.onItemClick(item);
                });
            }catch (Exception ex){
                System.out.println(AppController.gson.toJson(item));
            }
        }

    }
}
