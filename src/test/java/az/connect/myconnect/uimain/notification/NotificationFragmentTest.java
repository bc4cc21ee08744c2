/*
 * Drives the notifications screen end to end and checks its pieces directly. The first test signs
 * in, opens the notifications tab and pushes a message through the messaging service, then checks
 * the grouped list and the dialog each row opens. The other tests call the type filter, the
 * collapsible sections adapter and the splash screen's saving of server notifications directly,
 * without a screen. The helper notification builds rows whose id also serves as their creation
 * time in milliseconds, and ids reduces a list back to ids so that order can be compared.
 */
package az.connect.myconnect.uimain.notification;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.SplashActivity;
import az.connect.myconnect.adapter.notification.CollapseNotificationAdapter;
import az.connect.myconnect.adapter.notification.NotificationSection;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.Notifications;
import az.connect.myconnect.db.NotificationsDao;
import az.connect.myconnect.service.MFirebaseMessagingService;

/**
 * The tall 1600dp screen matters because row and the text checks only see the rows the list
 * currently has as child views.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NotificationFragmentTest {
    /**
     * These contents are expected among the signed-in account's notifications, and row finds rows
     * by them.
     */
    private static final String PAID = "10.00 AZN was paid into contract 100001.";
    private static final String PLANNED = "On 20 May from 02:00 to 04:00 the internet may be interrupted.";

    @Test
    public void theSignInsAndThePushedNotificationsShowUnderTheirTypesAndATapOpensTheMessage() {
        HomeActivity home = (HomeActivity) AppHost.signIn("100001", "pass1001");
        home.bottomAppBar.getMenu().performIdentifierAction(R.id.nav_notification, 0);
        // list(home) is null until the fragment's view exists, so the wait checks for that before
        // reading any texts.
        AppHost.waitFor("the notifications", () -> list(home) != null && AppHost.texts(list(home)).contains(PAID));
        // Builds the real messaging service and hands it a data message of type 4 directly, as a
        // delivered push would reach onMessageReceived.
        Robolectric.buildService(MFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage("server",
                Map.of("title", "Line repaired", "content", "Your line works again.", "type", "4", "topic", "INTERNET"), null));
        AppHost.waitFor("the pushed notification", () -> AppHost.texts(list(home)).contains("Your line works again."));

        // retainAll keeps only the listed texts in the order they are shown, so the assertion
        // checks both order and section membership while ignoring any other text on screen.
        // "Payment received" is in the filter but not in the expected list, so the assertion also
        // requires that title not to be shown.
        List<String> shown = new ArrayList<>(AppHost.texts(list(home)));
        shown.retainAll(List.of("Campaigns", "Summer campaign", "Maintenance", "Line repaired", "Channel list update",
                "Planned maintenance", "Payments", "Payment received", PAID));
        // The pushed "Line repaired" must appear under Maintenance, the section for type 4, next
        // to the stored notifications of that type.
        assertEquals(List.of("Campaigns", "Summer campaign", "Maintenance", "Line repaired", "Channel list update",
                "Planned maintenance", "Payments", PAID), shown);

        row(home, PLANNED).performClick();
        // The planned-work dialog shows the title followed by the content, and nothing else.
        assertEquals(List.of("Planned maintenance", PLANNED), AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        row(home, PAID).performClick();
        Dialog paid = ShadowDialog.getLatestDialog();
        // The payment dialog shows its content as its only text, with no title.
        assertEquals(List.of(PAID), AppHost.texts(paid.getWindow().getDecorView()));
    }

    @Test
    public void filterByTypeKeepsTheNotificationsOfOneTypeInTheirOrder() {
        // 200 lies outside the range that Integer.valueOf caches (-128 to 127), so ids 2 and 4
        // only match if the filter compares values rather than references. The null type of id 5
        // must match no type and must not break the filter.
        List<Notifications> all = List.of(notification(1, 4), notification(2, 200), notification(3, 4), notification(4, 200), notification(5, null));

        // A fragment that was never attached is enough here, because filterByType works only on
        // the list it is given.
        List<Notifications> maintenance = new NotificationFragment().filterByType(4, all);
        List<Notifications> highType = new NotificationFragment().filterByType(200, all);

        assertEquals(List.of(1, 3), ids(maintenance));
        assertEquals(List.of(2, 4), ids(highType));
    }

    @Test
    public void theSectionsAdapterTakesTheSectionsItIsGivenLater() {
        // The adapter starts with one Maintenance section and a click listener that does nothing.
        CollapseNotificationAdapter adapter = new CollapseNotificationAdapter(RuntimeEnvironment.getApplication(),
                List.of(new NotificationSection(List.of(notification(1, 4)), "Maintenance")), notification -> { });

        adapter.setData(List.of(new NotificationSection(List.of(notification(2, 5)), "Campaigns"),
                new NotificationSection(List.of(notification(3, 2)), "Payments")));

        // After setData the parent list holds the two new sections in the order they were given,
        // instead of the one from the constructor.
        assertEquals(List.of("Campaigns", "Payments"), List.of(adapter.getParentList().get(0).getName(), adapter.getParentList().get(1).getName()));
    }

    @Test
    public void aServersIsoTimestampIsStoredAtItsInstant() throws Exception {
        NotificationsDao dao = MyConnectDB.getInstance(RuntimeEnvironment.getApplication()).notificationsDao();
        // org.json accepts the single-quoted JSON. The created time carries a +0000 offset and
        // milliseconds, which saveNotify must both honour.
        SplashActivity.saveNotify(new JSONArray("[{'id': 7, 'colTitle': 'Noon', 'colContent': 'At noon', 'colImageUrl': '',"
                + " 'colTopic': 'ALL', 'type': {'id': 1, 'colName': 'System'}, 'created': '2024-05-06T12:15:30.250+0000'}]"), dao);

        // The stored Date must hold exactly the instant's epoch milliseconds, so the result does
        // not depend on the device's time zone.
        assertEquals(java.time.Instant.parse("2024-05-06T12:15:30.250Z").toEpochMilli(), dao.findAll1().get(0).getColDate().getTime());
    }

    private static Notifications notification(int id, Integer type) {
        // The title is "t" plus the id, the content is "c" plus the id, the topic is ALL, and the
        // date is the id taken as milliseconds since the epoch.
        return new Notifications(id, "t" + id, "c" + id, "", "ALL", type, "", new Date(id));
    }

    private static List<Integer> ids(List<Notifications> notifications) {
        List<Integer> ids = new ArrayList<>();
        notifications.forEach(n -> ids.add(n.getColId()));
        return ids;
    }

    private static ViewGroup list(Activity home) {
        // Returns null while the notifications fragment's view is not inflated.
        return home.findViewById(R.id.notifyRV);
    }

    /** The shown notification row whose text includes the content. */
    private static View row(Activity home, String content) {
        // Only rows the list currently has attached are searched. Section header rows have no
        // content view, so the null check skips them, and the content must equal the text exactly.
        for (int i = 0; i < list(home).getChildCount(); i++) {
            View row = list(home).getChildAt(i);
            TextView text = row.findViewById(R.id.content);
            if (text != null && text.getText().toString().equals(content)) {
                return row;
            }
        }
        // Fails the test with the text that was looked for.
        throw new AssertionError("no row shows " + content);
    }
}
