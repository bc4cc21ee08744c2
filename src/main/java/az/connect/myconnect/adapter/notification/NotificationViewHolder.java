/*
 * Holds the title, content and date views of one notification row and fills them in bind, wiring a
 * tap anywhere on the row to the listener the adapter passes in.
 */
package az.connect.myconnect.adapter.notification;

import android.view.View;
import android.widget.TextView;

import az.connect.myconnect.R;
import az.connect.myconnect.db.Notifications;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

public class NotificationViewHolder extends ChildViewHolder {


    public TextView titleView;
    public TextView contentView;
    public TextView dateView;


    public NotificationViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        dateView = view.findViewById(R.id.dateTV);
    }

    public void bind(Notifications notification, OnItemClickListener itemClickListener) {
        titleView.setText(notification.getColTitle());
        contentView.setText(notification.getColContent());
        // The date appears through its own toString, so the text format is whatever getColDate's
        // type produces.
        dateView.setText(notification.getColDate().toString());
        // A notification of type 2 is shown without its title row; a recycled row shows it again.
        titleView.setVisibility(notification.getColType() == 2 ? View.GONE : View.VISIBLE);
        // Set on each bind so the lambda captures this row's notification after recycling.
        itemView.setOnClickListener(v -> itemClickListener.onItemClick(notification));


    }

    public interface OnItemClickListener {
        void onItemClick(Notifications notification);
    }




}
