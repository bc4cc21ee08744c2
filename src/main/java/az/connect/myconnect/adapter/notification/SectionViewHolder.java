/*
 * Binds a section header and lets only its arrow icon expand or collapse the section's
 * notifications, keeping the icon pointing up while open and down while closed.
 */
package az.connect.myconnect.adapter.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import az.connect.myconnect.R;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

public class SectionViewHolder extends ParentViewHolder {
    public TextView titleView;
    public ImageView arrowView;

    public SectionViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.section_textview);

        arrowView = itemView.findViewById(R.id.arrow_expand_imageview);
        arrowView.setOnClickListener(v -> {
            if (isExpanded()) {
                arrowView.setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp);
                collapseView();
            } else {
                arrowView.setImageResource(R.drawable.ic_keyboard_arrow_up_white_24dp);
                expandView();
            }
        });
    }

    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }

    public void bind(NotificationSection section) {
        titleView.setText(section.getName());
        // Re-syncs the arrow with the current expansion state, since a recycled holder may still
        // show the other icon.
        arrowView.setImageResource(isExpanded() ? R.drawable.ic_keyboard_arrow_up_white_24dp : R.drawable.ic_keyboard_arrow_down_white_24dp);
    }


}
