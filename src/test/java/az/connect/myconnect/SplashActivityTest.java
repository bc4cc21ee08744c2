/*
 * Exercises the splash screen. On start it registers the Android id with the backend, fills the
 * local catalogue tables, and routes to the login screen, the contract holder's home or the guest
 * home depending on the stored sign-in. It also checks how many days a stored token has left.
 * storeSignIn writes credentials as the login screen does, so the next launch routes by them.
 */
package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.util.Base64;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.service.UserService;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {
    @Test
    public void aStartFillsTheCatalogueThenOpensTheLoginScreenOrTheHomeScreenOfTheStoredRole() throws Exception {
        // With nothing stored, the first launch lands on the login screen.
        assertTrue(AppHost.launch() instanceof MainActivity);
        assertNotNull(AppController.android_id);
        AppHost.waitFor("the device registered", () -> backend.Backend.deviceRegistered(AppController.android_id));
        // AllTariffs also holds the two "Statik IP" rows the app adds itself.
        AppHost.waitFor("the catalogue", () -> rows("Campaigns") > 0 && rows("FAQS") > 0 && rows("AllTariffs") > 2
                && rows("News") > 0 && rows("Modems") > 0 && rows("Tariffs") > 0);

        storeSignIn("100001", "pass1001");
        assertTrue(AppHost.launch() instanceof HomeActivity);

        storeSignIn("guest1@example.com", "guest1pass");
        assertTrue(AppHost.launch() instanceof HomeGuestActivity);
    }

    @Test
    public void aTokenIsKeptOnlyWithMoreThanOneWholeDayLeft() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.prefs = AppHost.creds();
        // The days left are whole days with the rest dropped: 49 hours gives 2 and 47 hours gives
        // 1.
        AppHost.creds().edit().putString("token", tokenExpiringInHours(49)).commit();
        assertEquals(2, SplashActivity.getTokenDaysLeft(splash));
        AppHost.creds().edit().putString("token", tokenExpiringInHours(47)).commit();
        assertEquals(1, SplashActivity.getTokenDaysLeft(splash));

        // A one-day token falls below the limit, so the launch drops it and shows the login
        // screen.
        storeSignIn("100004", "pass1004"); // its tokens last one day
        assertTrue(AppHost.launch() instanceof MainActivity);
        assertNull(AppHost.creds().getString("token", null));
    }

    /** Signs in through UserService and stores what the login screen stores. */
    private static void storeSignIn(String login, String password) throws Exception {
        // reply blocks until the UserService callback delivers the JSON reply.
        JSONObject reply = AppHost.reply("the sign-in", cb -> UserService.getInstance(RuntimeEnvironment.getApplication()).login(login, password, cb));
        AppHost.creds().edit().putString("token", reply.getString("accessToken")).putString("login", login)
                .putString("MAIN_LOGIN_KEY", login).putString("LAST_SHOWING_CONTRACT", login)
                .putStringSet("CONTRACTS", Collections.singleton(login)).commit();
    }

    private static String tokenExpiringInHours(int hours) {
        // exp is in seconds since the epoch, as JWT claims are.
        long exp = System.currentTimeMillis() / 1000 + hours * 3600L;
        String payload = "{\"sub\":\"100001\",\"user_role\":\"ROLE_USER\",\"exp\":" + exp + "}";
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        // Header and payload are base64url without padding or line breaks; the signature segment
        // is a fixed string.
        return Base64.encodeToString("{\"alg\":\"HS256\"}".getBytes(), flags) + "."
                + Base64.encodeToString(payload.getBytes(), flags) + ".c2lnbmF0dXJl";
    }

    private static int rows(String table) {
        // Counts rows through Room's open helper, so it reads the same database the app writes.
        try (Cursor c = MyConnectDB.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
