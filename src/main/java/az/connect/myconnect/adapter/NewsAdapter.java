/*
 * Shows News items in news_view rows, with the title and date as text and the content as HTML in a
 * WebView. Taps are passed to a listener. Items come from the constructor or setData, are looked
 * up by position in onBindViewHolder, and are rendered by the holder's bind.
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
import az.connect.myconnect.db.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * One listener shared by all rows.
     */
    public final NewsAdapter.OnItemClickListener listener;
    public List<News> items;

    public interface OnItemClickListener {
        void onItemClick(News item);
    }

    public NewsAdapter(List<News> items, NewsAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public  List<News> getData(){
        return items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Swaps the list and redraws every row, reloading each visible WebView.
     */
    public void setData( List<News> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NewsAdapter.NewsViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @NonNull
    @Override
    public NewsAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must provide title, content and dateTV, and content must be a WebView,
        // because the holder casts to these types.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_view, parent, false);
        return new NewsAdapter.NewsViewHolder(view);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        /**
         * Each row has its own WebView, so every bind loads the HTML again.
         */
        public WebView contentView;
        public TextView dateView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            dateView = itemView.findViewById(R.id.dateTV);
        }

        /**
         * A null date shows no date and null content an empty page. Any exception ends the bind
         * early; the item is printed as JSON.
         */
        public void bind(final News item, final NewsAdapter.OnItemClickListener listener) {
            try {
                titleView.setText(item.getColTitle());
                dateView.setText(item.getColDate() == null ? "" : item.getColDate().toString());

                // Loaded as HTML text, not as a data URL, so '#' and '%' in it stay as they are.
                contentView.loadDataWithBaseURL(null, item.getColContent(), "text/html; charset=utf-8", "UTF-8", null);

                // Set last, so if a step above throws, the row keeps the handler from its previous
                // bind.
                itemView.setOnClickListener(v -> {
                    listener.onItemClick(item);
                });
            }catch (Exception ex){
                System.out.println(AppController.gson.toJson(item));
            }
        }

    }
}
