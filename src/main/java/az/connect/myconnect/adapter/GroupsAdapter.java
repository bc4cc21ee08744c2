/*
 * Lists GroupClients in items_group rows, showing each one's hash and a root icon only for root
 * entries, and passes tapped entries to a listener. The list is held by reference: getData returns
 * it, and setData replaces it and redraws all rows. Row views are recycled, so each bind sets
 * every visible property again.
 */
package az.connect.myconnect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.R;
import az.connect.myconnect.model.GroupClients;

import java.util.List;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.GroupsViewHolder> {

    public final GroupsAdapter.OnItemClickListener listener;
    /**
     * Read by position in onBindViewHolder.
     */
    public List<GroupClients> items;

    public interface OnItemClickListener {
        void onItemClick(GroupClients item);
    }

    public GroupsAdapter(List<GroupClients> items, GroupsAdapter.OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public  List<GroupClients> getData(){
        return items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Full redraw after swapping the list.
     */
    public void setData( List<GroupClients> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GroupsAdapter.GroupsViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @NonNull
    @Override
    public GroupsAdapter.GroupsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_group, parent, false);
        return new GroupsAdapter.GroupsViewHolder(view);
    }

    public static class GroupsViewHolder extends RecyclerView.ViewHolder {

        public TextView hashView;
        /**
         * Shown or hidden per row according to isRoot.
         */
        public ImageView rootIcon;

        public GroupsViewHolder(View itemView) {
            super(itemView);
            hashView = itemView.findViewById(R.id.hash);
            rootIcon = itemView.findViewById(R.id.isRoot);
        }

        public void bind(final GroupClients item, final GroupsAdapter.OnItemClickListener listener) {
            hashView.setText(item.getHash());
            // Both branches are needed because holders are recycled. For example, a row bound to a
            // root entry has the icon VISIBLE; when it is rebound to a non-root entry, it must be
            // set to GONE, or the stale icon would still show.
            if (!item.isRoot()){
                rootIcon.setVisibility(View.GONE);
            } else {
                rootIcon.setVisibility(View.VISIBLE);
            }

            // The lambda captures this item, so the tap reports the entry bound most recently.
            itemView.setOnClickListener(v -> {
                listener.onItemClick(item);
            });
        }

    }
}
