/*
 * Feeds a chat JSON, shaped as the backend sends it, through SplashActivity.saveChatMessage into
 * the Room DAO. On an empty table the two messages get ids 1 and 2, the chat's uid is kept, and
 * fetched messages count as sent. Marking one unsent with updateMessage makes findAllNotSended
 * return it.
 */
package az.connect.myconnect.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.SplashActivity;

@RunWith(AppTestRunner.class)
public class ChatMessageStoreTest {

    @Test
    public void aFetchedChatIsStoredUnderTheNextIdsAndAnUnsentMessageIsFoundAgain() throws Exception {
        ChatMessageDao dao = MyConnectDB.getInstance(RuntimeEnvironment.getApplication()).chatMessageDao();
        // Single-quoted JSON is accepted by org.json, which keeps the literal readable.
        JSONObject chat = new JSONObject("{'uid': 'u-1', 'user': '100001', 'chatTexts': ["
                + "{'text': 'Hello', 'date': '2026-12-01 10:00:00', 'fromUser': true, 'readed': true},"
                + "{'text': 'How can we help?', 'date': '2026-12-01 10:01:00', 'fromUser': false, 'readed': false}]}");

        SplashActivity.saveChatMessage(chat, dao);

        assertEquals(2, dao.getMaxId());
        assertEquals("u-1", dao.getUID());
        List<ChatMessage> stored = dao.findAll1();
        assertEquals(2, stored.size());
        assertTrue(stored.get(0).getSended() && stored.get(1).getSended());
        assertEquals(0, dao.findAllNotSended().size());

        // Marks id 2, the second message, as not sent.
        dao.updateMessage(2, false);
        List<ChatMessage> unsent = dao.findAllNotSended();
        assertEquals(1, unsent.size());
        assertEquals("How can we help?", unsent.get(0).getMessage());
    }
}
