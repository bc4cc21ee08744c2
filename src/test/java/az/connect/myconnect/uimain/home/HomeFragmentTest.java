/*
 * Exercises the signed-in home screen against the test backend. It covers the account header, the
 * stored preferences and message types, errors and timeouts of the account load, and the port
 * reset. It also covers the accounting-type change, freezing, the tariff change, group contracts,
 * the payment sheet, the update prompt and the remove button. Several tests push replies built by
 * reply straight into viewModel.accInfoLiveData to set up the field combinations they check.
 * signIn waits until loginText has text, agree confirms the switch-and-OK dialogs, and titles
 * reads row titles from a RecyclerView that has been laid out.
 */
package az.connect.myconnect.uimain.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.tasks.Task;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.db.MessageType;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.view.PaymentSheetDialog;
import unnamed.UpdateInfoListener;

@RunWith(AppTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void theHomeShowsTheSignedInContractAndStoresItsTypeTokenAndMessageTypes() {
        // A stored key that the device's key store cannot decrypt is dropped.
        AppHost.creds().edit().putString("sk", "c2VjcmV0").commit();
        HomeFragment home = signIn("100001", "pass1001");
        assertNull(home.secretKey);

        // The first five texts of the root view, in order, are the holder's name, the login, the
        // phone, the tariff name and the balance.
        assertEquals(List.of("MAMMADOV ELVIN RAUF", "100001", "+994501112233", "ADSL 16 Mbit/s", "12.50"),
                AppHost.texts(home.rootView).subList(0, 5));
        // The period must start on day 01 and use dd.MM.yyyy on both sides of " - ".
        assertTrue(home.periodText.getText().toString().matches("01\\.\\d\\d\\.\\d{4} - \\d\\d\\.\\d\\d\\.\\d{4}"));
        assertEquals("ONLINE", home.onlineText.getText().toString());
        assertEquals(R.drawable.ic_online, shadowOf(home.onlineImage.getDrawable()).getCreatedFromResId());
        assertEquals("ACTIVE", home.statusText.getText().toString());
        assertEquals(R.drawable.ic_tick, shadowOf(home.statusImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.resetButton.getVisibility());
        assertEquals(View.GONE, home.removeButton.getVisibility());

        // Sign-in leaves the contract type and the login in the fragment's preferences, and the
        // stored token decodes to the ROLE_USER role.
        assertEquals("INTERNET", home.prefs.getString("ABON_TYPE", null));
        assertEquals("100001", home.prefs.getString("login", null));
        assertEquals("ROLE_USER", UserService.getInstance(home.getContext()).getRole(home.prefs.getString("token", null)));
        List<String> types = new ArrayList<>();
        for (MessageType type : MyConnectDB.getInstance(home.getContext()).messageTypeDao().findAll1()) {
            types.add(type.getColName());
        }
        // The names are compared in the order findAll1 returns them.
        assertEquals(List.of("Campaigns", "Maintenance", "Payments"), types);
    }

    @Test
    public void aServerErrorForTheAccountShowsInErrorDialogAndATimeoutKeepsTheShownAccount() {
        HomeFragment home = signIn("100001", "pass1001");
        // Points the shown contract at one outside the user's list, so the next account load is
        // refused with the server's message.
        home.prefs.edit().putString("LAST_SHOWING_CONTRACT", "100002").apply();

        home.loadAccInfo(false);

        AppHost.waitForDialog("Contract 100002 is not in your list");

        // Every request on this queue fails with a timeout; the queue is stopped at the end of the
        // test.
        RequestQueue timingOut = AppHost.failingNetwork(home.requireContext(), new TimeoutError());
        home.loadAccInfo(true);
        // After a timeout the published value is an empty JSON object (length 0), while the header
        // still shows the login loaded before.
        AppHost.waitFor("the failure published", () -> home.viewModel.accInfoLiveData.getValue().length() == 0);
        assertEquals("100001", home.loginText.getText().toString());
        timingOut.stop();
    }

    @Test
    public void resetShowsTheServersReply() {
        HomeFragment home = signIn("100001", "pass1001");

        home.resetButton.performClick();

        AppHost.waitForDialog("The port of 100001 was reset");
    }

    @Test
    public void theAccountingTypeChangesAfterAgreeingAndASecondChangeOffersToCancelTheFirst() {
        HomeFragment home = signIn("200002", "pass2002");
        // This account uses monthly accounting, so the online line and its icon show that and the
        // reset button is relabelled for the accounting change.
        assertEquals("Monthly accounting", home.onlineText.getText().toString());
        assertEquals(R.drawable.ic_month, shadowOf(home.onlineImage.getDrawable()).getCreatedFromResId());
        assertEquals("Change accounting type", home.resetButton.getText().toString());
        assertEquals(View.VISIBLE, home.resetButton.getVisibility());

        home.resetButton.performClick();
        // The first change needs the agreement dialog; after the server's reply the online text
        // turns to daily.
        agree(AppHost.waitForDialog("Do you agree to change the accounting type?"));
        AppHost.waitForDialog("The accounting type is now daily");
        AppHost.waitFor("the daily type", () -> home.onlineText.getText().toString().equals("Daily accounting"));

        home.resetButton.performClick();
        // A second change is refused with the date of the first one, built here from
        // LocalDate.now(), so the text matches on whatever day the test runs.
        Dialog refusal = AppHost.waitForDialog("The accounting type was already changed on " + LocalDate.now() + ". Cancel that change?");
        agree(refusal);
        AppHost.waitFor("the cancellation", () -> "The change was cancelled; the accounting type is monthly again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void freezingAsksForAttentionThenTheDaysThenShowsTheReplyAndTheFrozenStatus() {
        HomeFragment home = signIn("100001", "pass1001");

        home.freezeBalanceButton.performClick();
        agree(AppHost.waitForDialog("Freezing stops the service and the balance for the chosen days. Continue?"));
        Dialog days = ShadowDialog.getLatestDialog();
        // OK stays disabled until a period is picked; 30 and then 90 are checked, and the reply
        // quoted is for 90 days, until today plus 90.
        assertFalse(days.findViewById(R.id.btn_dialog_ok).isEnabled());
        ((RadioButton) days.findViewById(R.id.sel30)).setChecked(true);
        ((RadioButton) days.findViewById(R.id.sel90)).setChecked(true);
        days.findViewById(R.id.btn_dialog_ok).performClick();

        AppHost.waitForDialog("Frozen for 90 days, until " + LocalDate.now().plusDays(90));
        AppHost.waitFor("the frozen status", () -> home.statusText.getText().toString().equals("FROZEN"));
    }

    @Test
    public void changeTariffListsThePlansOfTheSubTypeRefusesTheSamePlanAndChangesToAnother() {
        HomeFragment home = signIn("100001", "pass1001");
        assertEquals(View.VISIBLE, home.changeTariffButton.getVisibility());

        home.changeTariffButton.performClick();
        AppHost.waitFor("the plans", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tariffsRV) != null);
        Dialog plans = ShadowDialog.getLatestDialog();
        RecyclerView list = plans.findViewById(R.id.tariffsRV);
        // Without measure and layout the RecyclerView has no child rows, and titles would return
        // an empty list.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(List.of("ADSL 8 Mbit/s", "ADSL 16 Mbit/s", "ADSL 24 Mbit/s"), titles(list));

        // Row 1 is the current plan, ADSL 16 Mbit/s, so the server answers "Same tarif plan"; row
        // 2, ADSL 24 Mbit/s, goes through after agreeing.
        list.getChildAt(1).performClick();
        Dialog same = AppHost.waitForDialog("Same tarif plan");
        same.findViewById(R.id.btn_dialog).performClick();
        list.getChildAt(2).performClick();
        agree(AppHost.waitForDialog("The new tariff plan costs more and applies at once. Continue?"));

        AppHost.waitForDialog("The tariff is now ADSL 24 Mbit/s");
        // A successful change also closes the plans dialog.
        assertFalse(plans.isShowing());
        AppHost.waitFor("the new plan", () -> home.tariffText.getText().toString().equals("ADSL 24 Mbit/s"));
    }

    @Test
    public void aGroupAccountListsItsContractsWithTheRootMarked() {
        HomeFragment home = signIn("300001", "pass3001");
        assertEquals(View.VISIBLE, home.groupButton.getVisibility());

        home.groupButton.performClick();

        // Three rows are laid out, and the root mark is visible exactly on the row whose hash is
        // the group's root, 300001.
        RecyclerView list = AppHost.waitForDialog("Contracts in the group").findViewById(R.id.groupRV);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            String hash = ((TextView) row.findViewById(R.id.hash)).getText().toString();
            assertEquals("300001".equals(hash), row.findViewById(R.id.isRoot).getVisibility() == View.VISIBLE);
        }
        // A row that showed a member, bound again to the root, shows the mark.
        RecyclerView.ViewHolder member = list.getChildViewHolder(list.getChildAt(1));
        list.getAdapter().bindViewHolder(member, 0);
        assertEquals(View.VISIBLE, member.itemView.findViewById(R.id.isRoot).getVisibility());
    }

    @Test
    public void addBalanceOpensThePaymentSheet() {
        HomeFragment home = signIn("100001", "pass1001");

        home.addBalanceButton.performClick();
        AppHost.step();

        // The payment sheet is found through the activity's fragment manager by the tag it is
        // shown under.
        assertTrue(home.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("PaymentBottomDialog") instanceof PaymentSheetDialog);
    }

    @Test
    public void noUpdateIsFoundHereAndADownloadedUpdateOffersTheRestart() {
        HomeFragment home = signIn("100001", "pass1001");
        // The device's own update manager finishes its check without success here, so no update is
        // offered.
        Task<?> check = home.appUpdateManager.getAppUpdateInfo();
        AppHost.waitFor("the update check", check::isComplete);
        assertFalse(check.isSuccessful());

        FakeAppUpdateManager store = new FakeAppUpdateManager(home.getContext());
        // The fake store makes version 2 available and runs a flexible update to the downloaded
        // state; the listener then gets that info and shows the restart prompt under the
        // activity's content view.
        store.setUpdateAvailable(2);
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, home.requireActivity(), 111);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        store.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(home));
        AppHost.step();

        View content = home.requireActivity().findViewById(android.R.id.content);
        assertTrue(AppHost.texts(content).containsAll(List.of("An update has been downloaded.", "Restart")));
    }

    @Test
    public void eachStatusIdHasItsIconBusinessContractsGetNoTariffChangeAndAMissingStopKeepsThePeriod() throws Exception {
        HomeFragment home = signIn("100001", "pass1001");
        // Each pair is a statusId and the icon it must show; each reply is set on its own and
        // checked before the next.
        int[][] icons = {{5, R.drawable.ic_tick}, {9, R.drawable.ic_snow}, {4, R.drawable.ic_nomoney}, {1, R.drawable.ic_krest}};
        for (int[] icon : icons) {
            home.viewModel.accInfoLiveData.setValue(reply(home, "INTERNET", "{statusId: " + icon[0] + "}"));
            assertEquals(icon[1], shadowOf(home.statusImage.getDrawable()).getCreatedFromResId());
        }
        // A reply with isPhycycal 0 hides the tariff change.
        home.viewModel.accInfoLiveData.setValue(reply(home, "INTERNET", "{isPhycycal: 0}"));
        assertEquals(View.GONE, home.changeTariffButton.getVisibility());
        String period = home.periodText.getText().toString();

        // Removing stop leaves the period text as the previous reply set it, while the new full
        // name is still shown in upper case.
        JSONObject noStop = reply(home, "INTERNET", "{fullname: 'Other Holder'}");
        noStop.remove("stop");
        home.viewModel.accInfoLiveData.setValue(noStop);

        assertEquals("OTHER HOLDER", home.abonName.getText().toString());
        assertEquals(period, home.periodText.getText().toString());
    }

    @Test
    public void tvAccountsOfferTheAccountingChangeOnlyOnBsVersion2WithoutInternetOrGroup() throws Exception {
        HomeFragment home = signIn("100001", "pass1001");

        // A TV contract on bsVersion 1 hides freezing, status, online line and the reset button.
        home.viewModel.accInfoLiveData.setValue(reply(home, "TV", "{bsVersion: 1}"));
        for (View view : List.of(home.freezeBalanceButton, home.statusText, home.onlineText, home.resetButton)) {
            assertEquals(View.GONE, view.getVisibility());
        }

        // With bsVersion 2 and daily accounting the online line reads daily and the reset button
        // shows, while the accountingType field holds monthly.
        home.viewModel.accInfoLiveData.setValue(reply(home, "TV", "{bsVersion: 2, accountingType: 'daily'}"));
        assertEquals("Daily accounting", home.onlineText.getText().toString());
        assertEquals(View.VISIBLE, home.resetButton.getVisibility());
        assertEquals("monthly", home.accountingType);

        // A tariff name containing "Internet" hides the accounting change.
        home.viewModel.accInfoLiveData.setValue(reply(home, "TV", "{bsVersion: 2, tarif: 'TV + Internet 50'}"));
        assertEquals(View.GONE, home.resetButton.getVisibility());

        // A group with clients also hides the accounting change and shows the group button
        // instead.
        home.viewModel.accInfoLiveData.setValue(reply(home, "TV",
                "{bsVersion: 2, group: true, groupClients: [{hash: '200002', root: true}]}"));
        assertEquals(View.GONE, home.resetButton.getVisibility());
        assertEquals(View.VISIBLE, home.groupButton.getVisibility());

        // An internet contract shown next has its status and no group.
        home.viewModel.accInfoLiveData.setValue(reply(home, "INTERNET", "{}"));
        assertEquals(View.VISIBLE, home.statusText.getVisibility());
        assertEquals(View.VISIBLE, home.statusImage.getVisibility());
        assertEquals(View.GONE, home.groupButton.getVisibility());
    }

    @Test
    public void theRemoveButtonShowsOnlyWhileAContractOtherThanTheMainLoginIsShown() {
        HomeFragment home = signIn("100001", "pass1001");

        // Any shown contract that differs from the login, 100001, brings up the remove button;
        // showing the login again hides it.
        home.prefs.edit().putString("LAST_SHOWING_CONTRACT", "200001").apply();
        home.loadAccInfo(true);
        assertEquals(View.VISIBLE, home.removeButton.getVisibility());

        home.prefs.edit().putString("LAST_SHOWING_CONTRACT", "100001").apply();
        home.loadAccInfo(true);
        assertEquals(View.GONE, home.removeButton.getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in on the login screen as a user does and waits for the account on the home screen. */
    public static HomeFragment signIn(String login, String password) {
        // Waits until loginText exists and has text, so callers see the header filled in.
        HomeFragment home = AppHost.shown((HomeActivity) AppHost.signIn(login, password), HomeFragment.class);
        AppHost.waitFor("the account", () -> home.loginText != null && home.loginText.getText().length() > 0);
        return home;
    }

    /** An account reply for the shown contract, as v2/accountInfo gives it, with the changes given. */
    private static JSONObject reply(HomeFragment home, String type, String changes) throws Exception {
        // The base reply is an active INTERNET-style account with statusId 5, isPhycycal 1,
        // bsVersion 1, monthly accounting and a December 2026 period.
        JSONObject reply = new JSONObject("{messageTypes: [], group: false, fullname: 'Test Holder', phone: '+994500000000',"
                + " isPhycycal: 1, tariffId: 101, tariffPrice: 1500, login: '100001', tarif: 'Plan', balance: '1.00',"
                + " status: 'Active', statusId: 5, lineStatus: 'ONLINE', bsVersion: 1, accountingType: 'monthly',"
                + " start: '01.12.2026', stop: '31.12.2026'}");
        // Adds the type and the token stored at sign-in to the base reply.
        reply.put("type", type).put("token", home.prefs.getString("token", null));
        JSONObject changed = new JSONObject(changes);
        // Each top-level key of changes overwrites the base value, so "{}" returns the base
        // unchanged and a nested value replaces the whole entry.
        for (Iterator<String> keys = changed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            reply.put(key, changed.get(key));
        }
        return reply;
    }

    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only rows that are laid out are counted, so the caller must measure and lay out the list
        // first.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Turns the agreement switch on, which enables OK, and presses OK. */
    private static void agree(Dialog dialog) {
        // Checks that OK starts disabled, so a dialog without the agreement step fails here.
        assertFalse(dialog.findViewById(R.id.btn_dialog_ok).isEnabled());
        ((Switch) dialog.findViewById(R.id.switch1)).setChecked(true);
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
    }
}
