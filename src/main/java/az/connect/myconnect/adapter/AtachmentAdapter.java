/*
 * Shows a list of image files in attach_view rows, with Glide loading each file through a file URI
 * into the row's ImageView, and reports the tapped file to a listener. The list is held by
 * reference: getData returns it, and setData replaces it and redraws all rows. A bind that throws
 * is caught and printed, so one bad file does not stop the list from showing.
 */
package az.connect.myconnect.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.AppController;
import az.connect.myconnect.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class AtachmentAdapter extends RecyclerView.Adapter<AtachmentAdapter.AttachmentViewHolder> {

    public final OnItemClickListener listener;
    /**
     * The adapter reads this list by position on every bind.
     */
    public List<File> items;

    public interface OnItemClickListener {
        void onItemClick(File item);
    }

    public AtachmentAdapter(List<File> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public  List<File> getData(){
        return items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Full redraw after the swap, since there is no diff between the old and new list.
     */
    public void setData( List<File> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here; RecyclerView adds it to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attach_view, parent, false);
        return new AttachmentViewHolder(view);
    }

    public static class AttachmentViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.attachImage);

        }

        /**
         * Glide loads asynchronously. When a recycled row is bound to a new file, the new request
         * on the same ImageView takes the place of the earlier one.
         */
        public void bind(final File item, final OnItemClickListener listener) {
            try {
                System.out.println(item.getPath()+" Bind image");
                Glide.with(itemView).load(Uri.fromFile(item)).into(imageView);
                // Set only after the load call returns, so a throw above leaves the row with
                // whatever click handler an earlier bind gave it.
                itemView.setOnClickListener(v -> {
                    listener.onItemClick(item);

                });
            }catch (Exception ex){
                // Only the file path, serialised with the app's shared Gson, is printed; the
                // exception itself is neither logged nor rethrown.
                System.out.println(AppController.gson.toJson(item.getPath()));
            }

        }

    }
}
