/*
 * Signs in first as a contract holder and then as a guest. For each, it checks that the exit item
 * returns to the login screen, removes the device's push token from the backend and clears the
 * stored token, and that a fresh launch stays on the login screen.
 */
package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class SignOutTest {

    @Test
    public void exitInEitherHomeScreenTellsTheServerSignsOutAndTheNextStartShowsTheLoginScreen() {
        signInAndOut("100001", "pass1001", HomeActivity.class);
        signInAndOut("guest1@example.com", "guest1pass", HomeGuestActivity.class);
    }

    private static void signInAndOut(String login, String password, Class<? extends Activity> homeScreen) {
        Activity home = AppHost.signIn(login, password);
        assertEquals(homeScreen, home.getClass());
        // The push token is registered asynchronously after sign-in; waiting for exactly one means
        // the later removal is the sign-out's doing.
        AppHost.waitFor("the push token on the server", () -> Backend.pushTokens(login).size() == 1);

        AppHost.drawer(home, R.id.nav_exit);
        assertTrue(AppHost.settle(home) instanceof MainActivity);
        AppHost.waitFor("the push token removed", () -> Backend.pushTokens(login).isEmpty());
        // The stored token is cleared asynchronously, after the screen has already changed.
        AppHost.waitFor("the sign-out on the device", () -> AppHost.creds().getString("token", null) == null);
        assertTrue(AppHost.launch() instanceof MainActivity);
    }
}
