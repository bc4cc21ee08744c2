/*
 * Checks that the drawer's contacts item opens the live chat page in a view intent, carrying the
 * signed-in login and the device's push token as query parameters.
 */
package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class LiveChatTest {

    @Test
    public void theDrawersContactsOpensTheLiveChatPageWithTheLoginAndThePushToken() {
        HomeActivity home = (HomeActivity) AppHost.signIn("100001", "pass1001");

        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_contacts));
        // Lets queued main-thread work run, so the intent has been started before it is read.
        AppHost.step();

        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        Uri page = tab.getData();
        assertEquals("/livechat", page.getPath());
        assertEquals("100001", page.getQueryParameter("login"));
        // The expected token is whatever Firebase reports inside this same process.
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), page.getQueryParameter("token"));
    }
}
