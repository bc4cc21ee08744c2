/*
 * Shows the chat with support as a list backed by a local DAO and sends new messages to the
 * server. Typed text is first stored locally as unsent, then posted through UserService; the
 * callback marks it sent or failed and writes it back, and the LiveData observer on the view
 * model's DAO refreshes the adapter and scrolls to the end. Each view creation and each list
 * refresh also tells the server that messages were read. The back key and onResume show or hide
 * the host activity's bottom bar, and the host can be either MainActivity or HomeActivity.
 */
package az.connect.myconnect.uiinit.contacts;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import az.connect.myconnect.AppController;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.MainActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.adapter.chat.MessageListAdapter;
import az.connect.myconnect.db.ChatMessage;
import az.connect.myconnect.db.ChatMessageDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.UserService;

import com.android.volley.VolleyError;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.IconUtils;

public class ContactsFragment extends Fragment {
    public EditText chatBox;
    public Button sendButton;
    public List<ChatMessage> messages;
    public ContactsViewModel viewModel;
    public RecyclerView messageList;
    public MessageListAdapter adapter;
    public ChatMessageDao messageDao;
    public View rootView;

    /**
     * Posts the message with the token saved in shared preferences under "token". On success the
     * sent flag is set and the row is updated and then saved. On a Volley error the flag is
     * cleared and the row updated, so the row stays marked unsent. It is static so that
     * onSendClick and the adapter's resend callback share it.
     */
    public static void sendMessage(final ChatMessage message, Context context, final ChatMessageDao messageDao) throws JSONException {
        UserService.getInstance(context).sendChatMessage(message, AppController.prefs.getString("token", null), new ApiCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                message.setSended(true);
                messageDao.update(message);
                messageDao.save(message);
            }

            @Override
            public void onError(VolleyError result) {
                message.setSended(false);
                messageDao.update(message);
                result.printStackTrace();
            }
        });
    }

    public void onSendClick(View view) {
        // Empty input is ignored, so no blank message is stored or sent.
        if (chatBox.getText().length() > 0) {
            AppController.hideKeyborard(getActivity());
            // The local column id is one past the current maximum; for example, a maximum of 41
            // gives 42.
            Integer lastId = messageDao.getMaxId() + 1;
            String newUUID = UUID.randomUUID().toString();
            // A UID returned by the DAO replaces the random one, so the random UUID is used only
            // when the DAO returns null.
            newUUID = messageDao.getUID() != null ? messageDao.getUID() : newUUID;
            ChatMessage chatMessage = new ChatMessage(newUUID, chatBox.getText().toString(), AppController.prefs.getString("login", null), new Date(System.currentTimeMillis()), true);
            chatMessage.setColId(lastId);
            chatMessage.setSended(false);
            // The message is saved as unsent before the network call, so it shows in the observed
            // list at once and stays unsent if the request never succeeds.
            messageDao.save(chatMessage);
            try {
                sendMessage(chatMessage, getContext(), messageDao);
            } catch (JSONException e) {
                // A JSON error while building the request leaves the stored row marked unsent.
                chatMessage.setSended(false);
                messageDao.update(chatMessage);
                e.printStackTrace();
            }
            chatBox.setText("");
        }
    }

    /**
     * Reports read status to the server with the stored token; the response is only logged.
     */
    public final void markMessagesRead() {
        UserService.getInstance(getContext()).setMessageReaded(AppController.prefs.getString("token", null), new ApiCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("ContactsFragment", result.toString());
            }

            @Override
            public void onError(VolleyError result) {
                result.printStackTrace();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back leaves the chat based on the host's class name. From MainActivity it restores the
        // bottom bar and goes to the login destination; with any other host it casts to
        // HomeActivity and goes home.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                System.out.println(getActivity().getClass().getSimpleName());
                if(getActivity().getClass().getSimpleName().equals("MainActivity")){
                    ((MainActivity)getActivity()).hideBottom(false);
                    Navigation.findNavController(rootView).navigate(R.id.nav_login);
                }else{
                    ((HomeActivity)getActivity()).hideBottom(false);
                    Navigation.findNavController(rootView).navigate(R.id.nav_home);
                }
                // Handle the back button event
                System.out.println("BACK PRESSED");
            }
        };
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewModel = ViewModelProviders.of(this).get(ContactsViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        messages = new ArrayList<>();

        chatBox = rootView.findViewById(R.id.edittext_chatbox);
        sendButton = rootView.findViewById(R.id.button_chatbox_send);

        messageDao = MyConnectDB.getInstance(getContext()).chatMessageDao();

        markMessagesRead();

        sendButton.setOnClickListener(this::onSendClick);

        // This one-shot read is used only to print each stored message with its column id.
        List<ChatMessage> list=viewModel.messageDao.findAll1();

        for(int i=0;i<list.size();i++) {
            System.out.println(IconUtils.stringBuilder("find message ").append(list.get(i).getMessage()).append(" - ").append(list.get(i).getColId()).toString());
        }
        // Every change to the stored messages replaces the adapter data, keeps the list in the
        // field, scrolls to the last item and marks messages read again.
        viewModel.messageDao.findAll().observe(getViewLifecycleOwner(), messages -> {
            System.out.println(IconUtils.stringBuilder("Messages size ").append(messages.size()).toString());
            adapter.setData(messages);
            this.messages=messages;
            messageList.scrollToPosition(messages.size() -1);
            markMessagesRead();
        });

        messageList = rootView.findViewById(R.id.reyclerview_message_list);
        // The adapter's callback sends the message it passes back through sendMessage again, with
        // the same DAO.
        adapter = new MessageListAdapter(getContext(), messages, message -> {
            Log.d("ContactsFragment", message.getMessage());
            try {
                sendMessage(message, getContext(), messageDao);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        messageList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        messageList.setLayoutManager(layoutManager);

        return rootView;
    }

    @Override
    public void onResume() {
        // Hides the host's bottom bar while the chat is visible; the back callback shows it again.
        if(getActivity().getClass().getSimpleName().equals("MainActivity"))
            ((MainActivity)getActivity()).hideBottom(true);
        else
            ((HomeActivity)getActivity()).hideBottom(true);
        super.onResume();
    }
}
