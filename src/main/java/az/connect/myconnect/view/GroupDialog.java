/*
 * Builds and shows a new non-cancelable dialog that lists group clients under a message, with a
 * custom divider between rows. Each call replaces the public recyclerView and adapter fields with
 * those of the new dialog. Row taps go to the shared GroupItemClickListeners.INSTANCE, and the
 * button goes to a DismissClickListener holding that dialog.
 */
package az.connect.myconnect.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.R;
import az.connect.myconnect.adapter.GroupsAdapter;
import az.connect.myconnect.model.GroupClients;

import java.util.List;

import unnamed.DismissClickListener;
import unnamed.GroupItemClickListeners;

public class GroupDialog {

    public RecyclerView recyclerView;
    public GroupsAdapter adapter;

    public void showDialog(Activity activity, String msg, List<GroupClients> clients) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.group_dialog);
        recyclerView = dialog.findViewById(R.id.groupRV);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        // Swaps the default divider line for the app's own drawable on this vertical list.
        itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(activity.getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // clients reaches the list only through this call; later changes have to go through the
        // public adapter field.
        adapter = new GroupsAdapter(clients, GroupItemClickListeners.INSTANCE);
        recyclerView.setAdapter(adapter);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(msg);
        Button dialogBtn = dialog.findViewById(R.id.btn_dialog);
        // With setCancelable(false), this button is the only way to close the dialog.
        dialogBtn.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
    }

}
