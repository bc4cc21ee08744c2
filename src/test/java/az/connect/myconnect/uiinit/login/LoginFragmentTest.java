/*
 * Drives the login screen on MainActivity through AppHost.submitLogin and checks what each outcome
 * leaves behind. Empty or short input gives field errors and sends nothing. Success stores the
 * token, login and contract set and opens the home screen. A refusal or a network failure shows an
 * error dialog and stores nothing. The third test seeds a chat message and a notification, then
 * signs in as a different user and then as the same one, to show the rows are dropped only when
 * the user changes.
 */
package az.connect.myconnect.uiinit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;

import java.net.ConnectException;
import java.sql.Date;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.MainActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.db.ChatMessage;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.Notifications;

@RunWith(AppTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void signingInChecksTheFieldsThenStoresTheAccountAndOpensTheHomeScreen() {
        Activity main = AppHost.launch();
        AppHost.submitLogin(main, "", "");
        String required = main.getString(R.string.field_is_required);
        assertTrue(((EditText) main.findViewById(R.id.loginEdit)).getError().toString().contains(required));
        assertTrue(((EditText) main.findViewById(R.id.passwordEdit)).getError().toString().contains(required));
        // The form itself rejects a password this short with the invalid-password error.
        AppHost.submitLogin(main, "100001", "pass1");
        assertEquals(main.getString(R.string.inavlid_password), ((EditText) main.findViewById(R.id.passwordEdit)).getError().toString());
        // The field checks run before any request, so no progress dialog has appeared.
        assertNull("nothing is sent, so no progress dialog", ShadowDialog.getLatestDialog());

        AppHost.submitLogin(main, "100001", "pass1001");
        // settle returns the activity now shown, which must be HomeActivity after a successful
        // sign-in.
        assertTrue(AppHost.settle(main) instanceof HomeActivity);
        assertTrue(AppHost.creds().getString("token", "").length() > 0);
        assertEquals("100001", AppHost.creds().getString("login", null));
        // The home screen then replaces the stored contracts with the account's list.
        AppHost.waitFor("the contracts", () -> new HashSet<>(Arrays.asList("100001", "200001")).equals(AppHost.creds().getStringSet("CONTRACTS", null)));
    }

    @Test
    public void aRefusedSignInShowsTheServersErrorAndAFailedConnectionTheNetworkError() {
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.submitLogin(main, "100001", "wrong-password");
        // The dialog carries the server's own error text.
        AppHost.waitForDialog("Invalid login or password");

        // Offline: the app's request queue gets a network that cannot connect, then one that times out
        // (an error with no message).
        RequestQueue offline = AppHost.failingNetwork(main, new NoConnectionError(new ConnectException("Network is unreachable")));
        // With a queue that cannot connect, the dialog shows the app's network error string and no
        // server message.
        AppHost.submitLogin(main, "100001", "pass1001");
        AppHost.waitForDialog(main.getString(R.string.error_network)).dismiss();
        // Each failing queue is stopped before the next one is installed.
        offline.stop();
        RequestQueue timingOut = AppHost.failingNetwork(main, new TimeoutError());
        AppHost.submitLogin(main, "100001", "pass1001");
        // The timeout must lead to the same network error text as the refused connection.
        AppHost.waitForDialog(main.getString(R.string.error_network));
        timingOut.stop();
        // None of the three failures may leave a token stored.
        assertNull(AppHost.creds().getString("token", null));
    }

    @Test
    public void signingInAsAnotherUserDropsTheStoredChatsAndNotificationsWhileTheSameUserKeepsThem() {
        // commit writes the login synchronously, so the first sign-in finds a different stored
        // user.
        AppHost.creds().edit().putString("login", "100002").commit();
        storeChatAndNotification();
        signInOnANewLoginScreen();
        assertFalse(hasStoredChat());
        assertFalse(hasStoredNotification());

        storeChatAndNotification();
        // This sign-in uses the login the previous one stored, so the rows seeded in between must
        // survive.
        signInOnANewLoginScreen();
        assertTrue(hasStoredChat());
        assertTrue(hasStoredNotification());
    }

    private static void signInOnANewLoginScreen() {
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.submitLogin(main, "100001", "pass1001");
        assertTrue(AppHost.settle(main) instanceof HomeActivity);
    }

    private static void storeChatAndNotification() {
        MyConnectDB db = MyConnectDB.getInstance(RuntimeEnvironment.getApplication());
        // The marker message text and the notification id 9001 are what the has-helpers below
        // search for.
        db.chatMessageDao().save(new ChatMessage("old-chat", "Left by 100002", "100002", new Date(0), true));
        db.notificationsDao().save(new Notifications(9001, "Old", "Left by 100002", "", "ALL", 1, "News", new Date(0)));
    }

    private static boolean hasStoredChat() {
        return MyConnectDB.getInstance(RuntimeEnvironment.getApplication()).chatMessageDao().findAll1().stream()
                .anyMatch(m -> "Left by 100002".equals(m.getMessage()));
    }

    private static boolean hasStoredNotification() {
        return MyConnectDB.getInstance(RuntimeEnvironment.getApplication()).notificationsDao().findAll1().stream()
                .anyMatch(n -> n.getColId() == 9001);
    }
}
