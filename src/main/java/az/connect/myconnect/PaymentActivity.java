/*
 * Shows a web payment page in a WebView and fills it in for the subscriber. onCreate reads the
 * stored subscriber type and contract number, then picks the internet or TV page. When a load
 * reaches 100 percent, the chrome client injects scripts that hide the page header, choose the
 * matching tab, relabel prefixes and type the escaped contract number. The view client leaves link
 * navigation to the page, and the up button finishes the activity.
 */
package az.connect.myconnect;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentActivity extends AppCompatActivity {
    public String abonType;
    public String subscriberNumber;

    /**
     * Returns null when no type has been stored.
     */
    public static String getAbonType(){
       return AppController.prefs.getString("ABON_TYPE", null);
    }

    // escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped, so the escape's own backslash is not
        // doubled again: O'Brien becomes O\'Brien.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        AppController.prefs.getString("token", null);
        // This is the contract number typed into the page's subscriber field once loading ends.
        subscriberNumber = AppController.prefs.getString("LAST_SHOWING_CONTRACT", null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        abonType = PaymentActivity.getAbonType();

        WebView webView = findViewById(R.id.paymentwebView);

        webView.setWebChromeClient(new WebChromeClient(){
            @SuppressLint("JavascriptInterface")
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                PaymentActivity.this.setTitle("Loading... " + newProgress + "%");
                // Activity progress runs from 0 to 10000, so 57 percent becomes 5700.
                PaymentActivity.this.setProgress(newProgress * 100);

                // The scripts run whenever a load reports 100, so a page that navigates again gets
                // them again.
                if (newProgress == 100) {
                    PaymentActivity.this.setTitle(R.string.app_name);

                    view.loadUrl("javascript:(function(){document.getElementsByTagName('app-header')[0].style.display = 'none';})()");

                    // Only the exact values INTERNET and TV get the tab click and prefill; any
                    // other type only hides the header.
                    if (abonType != null){
                        if (abonType.equals("INTERNET")) {
                            view.loadUrl("javascript:(function(){document.getElementById('ADSL-1').click();})()");
                            view.loadUrl("javascript:(function(){var divs = document.getElementsByClassName('invisible-prefix');for (var i = 0; i < divs.length; i++) {divs[i].innerHTML = 'ADSL';}})()");
                            // The number passes through escapeJs because it is placed inside a
                            // single-quoted script string.
                            view.loadUrl("javascript:(function(){document.getElementsByName('subscriber_number')[0].value = '" + escapeJs(subscriberNumber) + "';})()");

                        } else if (abonType.equals("TV")) {
                            view.loadUrl("javascript:(function(){document.getElementById('TV-0').click();})()");
                            view.loadUrl("javascript:(function(){var divs = document.getElementsByClassName('invisible-prefix');for (var i = 0; i < divs.length; i++) {divs[i].innerHTML = 'TV';}})()");
                            view.loadUrl("javascript:(function(){document.getElementsByName('subscriber_number')[0].value = '" + escapeJs(subscriberNumber) + "';})()");
                        }
                    }

                }
            }
        });


        webView.setWebViewClient(new NoNavigationWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // INTERNET loads the internet page and any other non-null type loads the TV page. Null
        // also loads the internet page, but the check at the prefill step then skips it.
        if (abonType != null){
            if (abonType.equals("INTERNET")) {
                webView.loadUrl("https://m.hesab.az/unregistered/#/direct-pay/internet/connectadsl/parameters?lang=az", null);
            } else {
                webView.loadUrl("https://m.hesab.az/unregistered/#/direct-pay/tv/connecttv/parameters?lang=az", null);
            }
        }else{
            webView.loadUrl("https://m.hesab.az/unregistered/#/direct-pay/internet/connectadsl/parameters?lang=az", null);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up finishes the activity; every item returns true, so none reaches the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }


    public static class NoNavigationWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning false lets the WebView follow the page's own navigation, such as to the card
            // entry and card security steps. Calls to loadUrl are not routed through here.
            return false;

        }

    }
}
