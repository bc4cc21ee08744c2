/*
 * Tests the app's push receiver by building MFirebaseMessagingService through Robolectric and
 * handing it RemoteMessages made by push. Their data carries a title, content, a numeric type and
 * an optional readFlag. Results are read from the Room notifications table and Robolectric's
 * notification manager. The cases are a signed-in user, a signed-out device where only some types
 * get through, an open chat screen, and a new token that must reach the backend's /setFCM.
 */
package az.connect.myconnect.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import az.connect.myconnect.AppController;
import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.R;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.Notifications;

@RunWith(AppTestRunner.class)
public class MFirebaseMessagingServiceTest {

    @Test
    public void aPushToASignedInUserIsSavedWithTheMomentItArrivedAndPostedOnItsChannel() {
        // The manifest must route the Firebase messaging action to this service, so the direct
        // calls below reach the same class Firebase would.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("az.connect.myconnect");
        assertEquals(MFirebaseMessagingService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0).serviceInfo.name);
        AppHost.signIn("100001", "pass1001");
        // Counted first, because signing in may already have saved notifications.
        int saved = stored().size();

        deliver(push("5", null));

        List<Notifications> all = stored();
        assertEquals(saved + 1, all.size());
        assertTrue(all.stream().anyMatch(n -> n.getColTitle().equals("Winter campaign") && n.getColType() == 5));
        List<Notification> posted = notifications().getAllNotifications();
        assertEquals(1, posted.size());
        // The notification uses channel "101", and the service must also have created that
        // channel.
        assertEquals("101", posted.get(0).getChannelId());
        assertEquals("101", RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getNotificationChannel("101").getId());
        // Inflates the notification's custom RemoteViews to read the title the user sees.
        TextView title = posted.get(0).contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.smallNotifiTV);
        assertEquals("Winter campaign", title.getText().toString());

        // After stepping, a second identical push is saved as its own row, and the two rows end up
        // with different dates.
        AppHost.step();
        deliver(push("5", null));
        assertEquals(2, stored().stream().filter(n -> n.getColTitle().equals("Winter campaign")).map(Notifications::getColDate).distinct().count());
    }

    @Test
    public void signedOutOnlySystemAndChatMessagesGetThroughAndAChatMessageIsNotSaved() {
        // Signed out, type 5 is neither saved nor shown, type 3 is shown but not saved, and type 1
        // is both saved and shown.
        deliver(push("5", null));
        assertEquals(0, stored().size());
        assertEquals(0, notifications().size());

        deliver(push("3", null));
        assertEquals(0, stored().size());
        assertEquals(1, notifications().size());

        deliver(push("1", null));
        assertEquals(1, stored().size());
        assertEquals(2, notifications().size());
    }

    @Test
    public void aChatMessageWhileTheChatIsOpenOnlyRingsAndAReadFlagIsSavedButNotShown() {
        // The chat flag marks the chat screen as open for the signed-in login.
        AppController.prefs.edit().putString("login", "100001").putBoolean("chat", true).apply();

        deliver(push("3", null));
        assertEquals(0, notifications().size());

        // A type 4 push with a readFlag is saved but posts no notification.
        deliver(push("4", "true"));
        assertEquals(1, stored().size());
        assertEquals(0, notifications().size());
    }

    @Test
    public void aNewTokenGoesToTheServerForTheSignedInUser() throws Exception {
        UserService users = UserService.getInstance(RuntimeEnvironment.getApplication());
        String token = AppHost.reply("the sign-in", cb -> users.login("100001", "pass1001", cb)).getString("accessToken");
        AppController.prefs.edit().putString("token", token).apply();

        boolean[] sent = {false};
        // Flags any finished request to /setFCM; the one-element array lets the lambda write to
        // it.
        ApiCall.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().addRequestFinishedListener(r -> sent[0] |= r.getUrl().endsWith("/setFCM"));
        Robolectric.buildService(MFirebaseMessagingService.class).create().get().onNewToken("push-token-2");
        AppHost.waitFor("the token sent", () -> sent[0]);

        // Deleting the token reports whether the server held it, which proves onNewToken sent it.
        JSONObject removed = AppHost.reply("the sign-out", cb -> users.deleteFCM(token, "push-token-2", cb));
        assertTrue("the server had the token", removed.getBoolean("tokenRemoved"));
    }

    private static RemoteMessage push(String type, String readFlag) {
        // Map.of is copied into a HashMap because it is immutable and readFlag may still be added.
        Map<String, String> data = new HashMap<>(Map.of("title", "Winter campaign", "content", "Two months free.", "type", type, "topic", "ALL"));
        if (readFlag != null) {
            data.put("readFlag", readFlag);
        }
        return new RemoteMessage("server", data, null);
    }

    private static void deliver(RemoteMessage message) {
        Robolectric.buildService(MFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    private static List<Notifications> stored() {
        return MyConnectDB.getInstance(RuntimeEnvironment.getApplication()).notificationsDao().findAll1();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
