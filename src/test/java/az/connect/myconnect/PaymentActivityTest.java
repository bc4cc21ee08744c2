/*
 * Tests the bank-card payment screen, a WebView on the public payment page. The activity picks the
 * internet or TV page from the stored account type. When loading reaches 100%, its chrome client
 * injects scripts: one hides the page header, and when an account type is known others select the
 * service, relabel the prefix and fill in the subscriber number. scriptsAtFullProgress replays
 * that progress callback on a recording WebView, so the scripts can be captured without a browser
 * engine.
 */
package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(AppTestRunner.class)
public class PaymentActivityTest {
    private static final String INTERNET_PAGE = "https://m.hesab.az/unregistered/#/direct-pay/internet/connectadsl/parameters?lang=az";
    private static final String HIDE_HEADER = "javascript:(function(){document.getElementsByTagName('app-header')[0].style.display = 'none';})()";

    @Test
    public void theBankCardFromThePaySheetLoadsTheInternetPageFillsTheNumberWhenLoadedAndUpClosesIt() {
        HomeActivity home = (HomeActivity) AppHost.signIn("100001", "pass1001");
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_pay));
        AppHost.tapInSheet(home, "PaymentBottomDialog", R.id.bank_card);
        PaymentActivity payment = (PaymentActivity) AppHost.settle(home);

        assertEquals(INTERNET_PAGE, shadowOf(page(payment)).getLastLoadedUrl());
        assertEquals(List.of(HIDE_HEADER,
                "javascript:(function(){document.getElementById('ADSL-1').click();})()",
                "javascript:(function(){var divs = document.getElementsByClassName('invisible-prefix');for (var i = 0; i < divs.length; i++) {divs[i].innerHTML = 'ADSL';}})()",
                "javascript:(function(){document.getElementsByName('subscriber_number')[0].value = '100001';})()"), scriptsAtFullProgress(payment));

        // The page goes on to its card entry step itself.
        assertFalse(shadowOf(page(payment)).getWebViewClient().shouldOverrideUrlLoading(page(payment), "https://m.hesab.az/unregistered/#/card"));

        // The Up item, android.R.id.home, must finish the activity.
        payment.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(payment.isFinishing());
    }

    @Test
    public void aTvAccountGetsTheTvPageAndItsNumberWithQuotesAndBackslashesEscapedInTheScript() {
        // The contract holds a quote and a backslash, which checks the escaping: 20'00\01 must
        // reach the script as 20\'00\\01 inside the single-quoted literal.
        AppController.prefs.edit().putString("ABON_TYPE", "TV").putString("LAST_SHOWING_CONTRACT", "20'00\\01").apply();
        PaymentActivity payment = (PaymentActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class));

        assertEquals("https://m.hesab.az/unregistered/#/direct-pay/tv/connecttv/parameters?lang=az", shadowOf(page(payment)).getLastLoadedUrl());
        List<String> scripts = scriptsAtFullProgress(payment);
        // Index 1 is the service selection and index 3 the number fill; index 0 is always the
        // header script.
        assertEquals("javascript:(function(){document.getElementById('TV-0').click();})()", scripts.get(1));
        assertEquals("javascript:(function(){document.getElementsByName('subscriber_number')[0].value = '20\\'00\\\\01';})()", scripts.get(3));
    }

    @Test
    public void withNoAccountTypeTheInternetPageLoadsAndOnlyItsHeaderIsHidden() {
        // With no ABON_TYPE stored, the internet page is the default and only the header is
        // hidden.
        PaymentActivity payment = (PaymentActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class));

        assertEquals(INTERNET_PAGE, shadowOf(page(payment)).getLastLoadedUrl());
        assertEquals(List.of(HIDE_HEADER), scriptsAtFullProgress(payment));
    }

    private static WebView page(Activity payment) {
        return payment.findViewById(R.id.paymentwebView);
    }

    /** The scripts the page's client runs into the page when it reports 100%. */
    private static List<String> scriptsAtFullProgress(Activity payment) {
        List<String> scripts = new ArrayList<>();
        // Overriding loadUrl records each javascript: URL instead of running it.
        WebView recording = new WebView(payment) {
            @Override
            public void loadUrl(String url) {
                scripts.add(url);
            }
        };
        // 100 is the progress at which the client injects its scripts.
        shadowOf(page(payment)).getWebChromeClient().onProgressChanged(recording, 100);
        return scripts;
    }
}
