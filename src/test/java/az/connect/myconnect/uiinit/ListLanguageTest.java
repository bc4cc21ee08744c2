package az.connect.myconnect.uiinit;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.MainActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.uiinit.tariffs.TariffsFragmentTest;

/** The catalogue screens filter their stored rows by the device language. */
@RunWith(AppTestRunner.class)
@Config(shadows = {TariffsFragmentTest.RealTabHost.class, TariffsFragmentTest.RealTabSpec.class})
public class ListLanguageTest {

    @Test
    public void afterSwitchingToRussianEveryListShowsItsRussianRows() {
        // Granted, so that the modem screen's permission check ends rather than waiting for an answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((MainActivity) AppHost.launch()).onItemClick(R.id.ru); // the language sheet's Russian item
        Activity main = AppHost.launch();

        shows(main, R.id.nav_tariffs, "ADSL 8 Мбит/с", "ADSL 8 Mbit/s");
        shows(main, R.id.nav_faq, "Как подключить модем?", "How do I connect the modem?");
        shows(main, R.id.nav_modem, "ТВ-приставка T3: инструкция", "TV box T3: setup guide");
        shows(main, R.id.nav_news, "Новые районы с оптикой", "New fiber areas");
        shows(main, R.id.nav_kompaniya, "Летняя акция", "Summer campaign");
    }

    /** Opens the drawer item; its list shows the Russian row and not the English one. */
    private static void shows(Activity activity, int item, String russian, String english) {
        AppHost.drawer(activity, item);
        AppHost.waitFor(russian, () -> AppHost.texts(activity.findViewById(R.id.nav_host_fragment)).contains(russian));
        assertFalse(AppHost.texts(activity.findViewById(R.id.nav_host_fragment)).contains(english));
    }
}
