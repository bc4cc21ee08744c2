/*
 * Shows stored notifications grouped into one collapsible section per message type, read from the
 * local MyConnectDB database. onCreateView first builds the sections with a direct query per type.
 * It then observes the view model's notification LiveData, and on each emission rebuilds the same
 * sections list by filtering the full list by type. The adapter's item callback opens a
 * notification in a dialog, back navigates to the home destination, and pull-to-refresh only flips
 * the spinner.
 */
package az.connect.myconnect.uimain.notification;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.adapter.notification.CollapseNotificationAdapter;
import az.connect.myconnect.adapter.notification.NotificationSection;
import az.connect.myconnect.db.MessageType;
import az.connect.myconnect.db.MessageTypeDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.Notifications;
import az.connect.myconnect.db.NotificationsDao;
import az.connect.myconnect.service.ApiCall;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class NotificationFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public NotificationViewModel viewModel;
    public RecyclerView notifyRecycler;
    public CollapseNotificationAdapter adapter;
    public View rootView;
    public NotificationsDao notificationsDao;
    public MessageTypeDao messageTypeDao;
    public SwipeRefreshLayout refreshLayout;
    /**
     * This is the list object handed to CollapseNotificationAdapter; the LiveData observer clears
     * and refills it in place.
     */
    public List<NotificationSection> sections;
    public List<MessageType> messageTypes;
    /**
     * Overwritten once per message type while sections are built, so afterwards it holds only the
     * last type's list.
     */
    public List<Notifications> notifications;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }


    /**
     * Returns the notifications whose colType equals typeId, in input order; both branches give
     * the same result, and the stream form is used from API 24 (N). typeId must not be null,
     * because equals is called on it. For example, typeId 2 over types [1, 2, 2] keeps the last
     * two.
     */
    public final List<Notifications> filterByType(Integer typeId, List<Notifications> notificationsList) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return notificationsList
                    .stream()
                    .filter(f -> typeId.equals(f.getColType()))
                    .collect(Collectors.toList());
        } else {
            List<Notifications> myFilteredArray = new ArrayList<>();

            for (int i=0; i< notificationsList.size(); i++){
                if (typeId.equals(notificationsList.get(i).getColType())) {
                    myFilteredArray.add(notificationsList.get(i));
                }
            }
            return myFilteredArray;
        }
    }

    public final void showMessageDialog(final Notifications notification){
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(true);
        dialog.show();


        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.show_message_dialog, null);
        // The custom layout is set on the window after show(), replacing the content the
        // AlertDialog put there when it was shown.
        dialog.getWindow().setContentView(dialogLayout);

        TextView title=dialogLayout.findViewById(R.id.alertTitle);
        TextView content=dialogLayout.findViewById(R.id.alertContent);

        title.setText(notification.getColTitle());
        content.setText(notification.getColContent());

        // Type 2 notifications show their content only, with the title view hidden.
        if(notification.getColType()==2){
            title.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This callback will only be called when this fragment is at least Started.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                ((HomeActivity) getActivity()).setHomeButton();
                // Relies on rootView, so it only works once onCreateView has run; it also assumes
                // the host activity is a HomeActivity.
                Navigation.findNavController(rootView).navigate(R.id.nav_home);
                System.out.println("BACK PRESSED");
            }
        };
        // Registered with this fragment as lifecycle owner, so the dispatcher removes the callback
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_fragment, container, false);

        viewModel = ViewModelProviders.of(this).get(NotificationViewModel.class);

        notificationsDao = MyConnectDB.getInstance(getContext()).notificationsDao();
        messageTypeDao = MyConnectDB.getInstance(getContext()).messageTypeDao();
        notifyRecycler = rootView.findViewById(R.id.notifyRV);
        new ApiCall(getActivity());
        refreshLayout = rootView.findViewById(R.id.container);
        refreshLayout.setOnRefreshListener(this);

        sections=new ArrayList<>();

        // findAll1 returns a plain list, so the message types are read synchronously on the
        // calling thread.
        messageTypes=messageTypeDao.findAll1();

        // The same per-type loop written in two forms; forEach needs API 24 (N).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            messageTypes.forEach(messageType -> {
                notifications=notificationsDao.findAllByType(messageType.getColId());
                System.out.println(messageType.getColName());

                NotificationSection section = new NotificationSection(notifications, messageType.getColName());
                sections.add(section);
            });
        } else {

                for(int i=0;i<messageTypes.size();i++){
                    notifications=notificationsDao.findAllByType(messageTypes.get(i).getColId());
                    System.out.println(messageTypes.get(i).getColName());

                    NotificationSection section = new NotificationSection(notifications, messageTypes.get(i).getColName());
                    sections.add(section);
                }
        }

        adapter = new CollapseNotificationAdapter(getContext(), sections,this::showMessageDialog);


        DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        notifyRecycler.addItemDecoration(itemDecorator);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        notifyRecycler.setLayoutManager(layoutManager);
        notifyRecycler.setItemAnimator(new DefaultItemAnimator());
        notifyRecycler.setAdapter(adapter);

        // The observer is tied to the view lifecycle. Each emission re-reads the message types and
        // refilters the full notification list per type, so a section's contents follow the types
        // that exist at that moment.
        viewModel.notificationsDao.findAll().observe(getViewLifecycleOwner(),allNotifications->{
            sections.clear();
            messageTypes=messageTypeDao.findAll1();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                messageTypes.forEach(messageType -> {
                    notifications=filterByType(messageType.getColId(),allNotifications);
                    NotificationSection section = new NotificationSection(notifications, messageType.getColName());
                    sections.add(section);
                });
            } else {

                for(int i=0;i<messageTypes.size();i++){
                    notifications=filterByType(messageTypes.get(i).getColId(),allNotifications);

                    NotificationSection section = new NotificationSection(notifications, messageTypes.get(i).getColName());
                    sections.add(section);
                }
            }


            // The sections were replaced wholesale, so the whole parent list is reported as
            // changed rather than individual items.
            adapter.notifyParentDataSetChanged(true);

        });

        return rootView;
    }

    @Override
    public void onRefresh() {
        // The layout is usually already refreshing when it calls this after a swipe, so the toggle
        // turns the spinner off; the method only flips the spinner state.
        refreshLayout.setRefreshing(!refreshLayout.isRefreshing());
    }
}
