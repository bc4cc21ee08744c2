/*
 * Signs in through the login screen, opens the chat screen by navigation and checks sending. Each
 * message is saved in the ChatMessage table, posted to the server and flagged sent once the post
 * succeeds. The helpers read the local table through ChatMessageDao and the server's copy through
 * a "userChats" GET with the stored token, so each test compares both sides. Account 100001 starts
 * with three stored messages and account 100002 with none, so the third test covers a first
 * message that creates a conversation.
 */
package az.connect.myconnect.uiinit.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

import az.connect.myconnect.AppController;
import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.db.ChatMessage;
import az.connect.myconnect.db.ChatMessageDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.service.ApiArrayCallBack;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.UserService;

@RunWith(AppTestRunner.class)
public class ContactsFragmentTest {
    /**
     * The uid of account 100001's seeded conversation, which a message sent into that chat must
     * take.
     */
    private static final String SEEDED_CHAT = "5f0c2a52-9d1e-4c8e-9a51-000000000001";

    @Test
    public void aSentMessageIsStoredPostedToTheStoredChatAndMarkedSentAndOpeningMarksTheChatRead() throws Exception {
        HomeActivity home = openChat("100001", "pass1001");
        ChatMessageDao dao = MyConnectDB.getInstance(home).chatMessageDao();
        // Waiting for the seeded text makes sure the stored chat is loaded before a reply goes
        // into it.
        AppHost.waitFor("the stored chat in the list", () -> AppHost.texts(list(home)).contains("The line was retuned, is it better now?"));

        send(home, "Yes, it is fast now.");
        // The row count shows the message was saved, and the flag shows the post came back
        // successful.
        AppHost.waitFor("the message marked sent", () -> dao.findAll1().size() == 4 && last(dao).getSended());
        ChatMessage sent = last(dao);
        // The fourth row, after the three seeded messages.
        assertEquals(4, sent.getColId());
        assertEquals(SEEDED_CHAT, sent.getUid());
        AppHost.waitFor("the message in the list", () -> AppHost.texts(list(home)).contains("Yes, it is fast now."));

        JSONArray texts = serverChats().getJSONObject(0).getJSONArray("chatTexts");
        assertEquals(4, texts.length());
        assertEquals("Yes, it is fast now.", texts.getJSONObject(3).getString("text"));
        // Index 2 is the operator's reply among the seeded texts, and its read flag shows that
        // opening the screen marked the chat read.
        assertTrue("the operator's last reply is read", texts.getJSONObject(2).getBoolean("readed"));
    }

    @Test
    public void aMessageWhosePostFailsStaysUnsentAndATapOnItsFlagSendsItAgain() throws Exception {
        HomeActivity home = openChat("100001", "pass1001");
        ChatMessageDao dao = MyConnectDB.getInstance(home).chatMessageDao();
        // The suffix makes the server refuse the post while a token is still present, so sending
        // takes its error path.
        String token = AppController.prefs.getString("token", null);
        AppController.prefs.edit().putString("token", token + "-expired").apply();
        boolean[] finished = {false};
        // Volley calls this for every finished request, failed ones included, so the flag only
        // means the chat post has come back.
        ApiCall.getInstance(home).getRequestQueue().addRequestFinishedListener(r -> finished[0] |= r.getUrl().endsWith("/chatMessage"));

        send(home, "Are you there?");
        AppHost.waitFor("the refused post", () -> finished[0]);
        assertFalse(last(dao).getSended());
        AppHost.waitFor("the message in the list", () -> AppHost.texts(list(home)).contains("Are you there?"));
        // Position 3 is the new message after the three seeded ones.
        View flag = list(home).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.sentFlag);
        assertTrue("an unsent message can be tapped", flag.isEnabled());

        // The valid token goes back before the tap so that the resend can succeed.
        AppController.prefs.edit().putString("token", token).apply();
        flag.performClick();
        AppHost.waitFor("the message sent on the tap", () -> last(dao).getSended());
        assertEquals("Are you there?", serverChats().getJSONObject(0).getJSONArray("chatTexts").getJSONObject(3).getString("text"));
    }

    @Test
    public void aFirstMessageStartsAConversationThatTheNextMessageJoinsEachWithTheMomentItWasSent() throws Exception {
        HomeActivity home = openChat("100002", "pass1002");
        ChatMessageDao dao = MyConnectDB.getInstance(home).chatMessageDao();

        send(home, "Hello");
        // Runs the app's pending work between the two sends so they happen at distinct moments, as
        // the date check at the end needs.
        AppHost.step();
        send(home, "Is anyone there?");
        // Done once nothing is left unsent and both rows exist.
        AppHost.waitFor("both messages sent", () -> dao.findAllNotSended().isEmpty() && dao.findAll1().size() == 2);

        JSONArray chats = serverChats();
        // One conversation on the server means the second message joined the chat the first one
        // started.
        assertEquals(1, chats.length());
        assertEquals(2, chats.getJSONObject(0).getJSONArray("chatTexts").length());
        for (ChatMessage message : dao.findAll1()) {
            assertEquals(chats.getJSONObject(0).getString("uid"), message.getUid());
        }
        // Each message keeps the moment it was sent, so the two stored dates differ.
        assertNotEquals(dao.findAll1().get(0).getDate(), dao.findAll1().get(1).getDate());
    }

    /** Signs in on the login screen and opens the chat as the drawer handlers navigate. */
    private static HomeActivity openChat(String login, String password) {
        HomeActivity home = (HomeActivity) AppHost.signIn(login, password);
        home.navController.navigate(R.id.nav_contacts);
        AppHost.step();
        return home;
    }

    private static void send(Activity home, String text) {
        ((EditText) home.findViewById(R.id.edittext_chatbox)).setText(text);
        home.findViewById(R.id.button_chatbox_send).performClick();
    }

    private static RecyclerView list(Activity home) {
        return home.findViewById(R.id.reyclerview_message_list);
    }

    private static ChatMessage last(ChatMessageDao dao) {
        // The tests take the last row of findAll1 as the newest message.
        List<ChatMessage> all = dao.findAll1();
        return all.get(all.size() - 1);
    }

    /** The signed-in user's conversations as the server holds them. */
    private static JSONArray serverChats() {
        JSONArray[] reply = {null};
        UserService.getInstance(null).getArrayRequest(AppController.prefs.getString("token", null), "userChats", Request.Method.GET, new ApiArrayCallBack() {
            @Override
            public void onSuccess(JSONArray result) {
                reply[0] = result;
            }

            @Override
            public void onError(VolleyError error) {
                // An error becomes an AssertionError instead of being left for the wait.
                throw new AssertionError(error);
            }
        });
        AppHost.waitFor("the server's chats", () -> reply[0] != null);
        return reply[0];
    }
}
