package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class SignOutTest {

    @Test
    public void exitInEitherHomeScreenTellsTheServerSignsOutAndTheNextStartShowsTheLoginScreen() {
        signInAndOut("100001", "pass1001", HomeActivity.class);
        signInAndOut("guest1@example.com", "guest1pass", HomeGuestActivity.class);
    }

    private static void signInAndOut(String login, String password, Class<? extends Activity> homeScreen) {
        Activity main = AppHost.launch();
        ((EditText) main.findViewById(R.id.loginEdit)).setText(login);
        ((EditText) main.findViewById(R.id.passwordEdit)).setText(password);
        main.findViewById(R.id.loginButton).performClick();
        Activity home = AppHost.settle(main);
        assertEquals(homeScreen, home.getClass());
        AppHost.waitFor("the push token on the server", () -> Backend.pushTokens(login).size() == 1);

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_exit, 0);
        assertTrue(AppHost.settle(home) instanceof MainActivity);
        AppHost.waitFor("the push token removed", () -> Backend.pushTokens(login).isEmpty());
        AppHost.waitFor("the sign-out on the device", () -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("creds", Context.MODE_PRIVATE).getString("token", null) == null);
        assertTrue(AppHost.launch() instanceof MainActivity);
    }
}
