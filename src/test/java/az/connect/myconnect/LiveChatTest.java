package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class LiveChatTest {

    @Test
    public void theDrawersContactsOpensTheLiveChatPageWithTheLoginAndThePushToken() {
        Activity main = AppHost.launch();
        ((EditText) main.findViewById(R.id.loginEdit)).setText("100001");
        ((EditText) main.findViewById(R.id.passwordEdit)).setText("pass1001");
        main.findViewById(R.id.loginButton).performClick();
        HomeActivity home = (HomeActivity) AppHost.settle(main);

        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_contacts));
        AppHost.step();

        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        Uri page = tab.getData();
        assertEquals("/livechat", page.getPath());
        assertEquals("100001", page.getQueryParameter("login"));
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), page.getQueryParameter("token"));
    }
}
