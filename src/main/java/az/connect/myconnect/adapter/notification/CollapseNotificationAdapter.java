/*
 * Shows notifications grouped into collapsible sections through the expandable RecyclerView
 * library. Each NotificationSection becomes a parent row bound by SectionViewHolder, and each of
 * its Notifications a child row bound by NotificationViewHolder. The click listener given at
 * construction is handed to every child row when it is bound.
 */
package az.connect.myconnect.adapter.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import az.connect.myconnect.R;
import az.connect.myconnect.db.Notifications;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.List;

public class CollapseNotificationAdapter extends ExpandableRecyclerAdapter<NotificationSection,Notifications, SectionViewHolder, NotificationViewHolder> {

    /**
     * Built once from the constructor's context and reused for every parent and child row.
     */
    public LayoutInflater inflater;
    public final NotificationViewHolder.OnItemClickListener itemClickListener;

    public CollapseNotificationAdapter(Context context, @NonNull List<NotificationSection> sections, NotificationViewHolder.OnItemClickListener itemClickListener) {
        super(sections);
        inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<NotificationSection> sections) {
        // Passing true asks the library to keep each section's expanded or collapsed state when
        // the new list is applied.
        setParentList(sections, true);
    }

    @Override
    public void onBindChildViewHolder(@NonNull NotificationViewHolder holder, int parentPosition, int childPosition, @NonNull Notifications notification) {
        holder.bind(notification,itemClickListener);
    }

    @Override
    public void onBindParentViewHolder(@NonNull SectionViewHolder holder, int parentPosition, @NonNull NotificationSection section) {
        holder.bind(section);
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.notification_view, viewGroup, false);
        return new NotificationViewHolder(v);
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateParentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.section_view, viewGroup, false);
        return new SectionViewHolder(v);
    }
}
