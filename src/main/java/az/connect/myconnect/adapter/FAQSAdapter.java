/*
 * Shows FAQS entries in the news_view layout. The title is shown as text, the content as HTML in a
 * WebView, and the date view is hidden. Taps are passed to a listener. Items come from the
 * constructor or setData and are read by position for each bind.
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
import az.connect.myconnect.db.FAQS;

import java.util.List;

public class FAQSAdapter extends RecyclerView.Adapter<FAQSAdapter.FAQSViewHolder> {

    public final FAQSAdapter.OnItemClickListener listener;
    public List<FAQS> items;

    public interface OnItemClickListener {
        void onItemClick(FAQS item);
    }

    public FAQSAdapter(List<FAQS> items, FAQSAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns the live list the adapter reads from, not a copy.
     */
    public  List<FAQS> getData(){
        return items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Swaps the list and redraws every row, reloading each WebView.
     */
    public void setData( List<FAQS> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FAQSAdapter.FAQSViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @NonNull
    @Override
    public FAQSAdapter.FAQSViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout as the news and campaign lists, so title, content and dateTV must exist in
        // it, and content must be a WebView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_view, parent, false);
        return new FAQSAdapter.FAQSViewHolder(view);
    }

    public static class FAQSViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public WebView contentView;
        public TextView dateView;

        public FAQSViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            dateView = itemView.findViewById(R.id.dateTV);
        }

        /**
         * Any exception stops the bind partway through. The item is printed as JSON through the
         * shared Gson, and nothing is rethrown.
         */
        public void bind(final FAQS item, final FAQSAdapter.OnItemClickListener listener) {
            try {
                titleView.setText(item.getColTitle());
                // GONE takes the view out of the layout so it leaves no empty gap. Since every
                // bind hides it again, no FAQS row shows a date.
                dateView.setVisibility(View.GONE);
                // Loaded as HTML text, so '%' and '#' in it stay as they are; the charset keeps
                // non-ASCII text intact.
                contentView.loadDataWithBaseURL(null, item.getColContent(), "text/html; charset=utf-8", "UTF-8", null);


                // Set last, so a throw above leaves the row with its earlier click handler.
                itemView.setOnClickListener(v -> {
                    listener.onItemClick(item);
                });
            }catch (Exception ex){
                System.out.println(AppController.gson.toJson(item));
            }
        }

    }
}
