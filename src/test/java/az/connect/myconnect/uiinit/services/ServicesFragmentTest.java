package az.connect.myconnect.uiinit.services;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;

@RunWith(AppTestRunner.class)
public class ServicesFragmentTest {

    @Test
    public void theHiddenServicesItemOpensTheServicesScreen() {
        Activity shown = AppHost.signIn("100002", "pass1002");
        assertTrue(shown instanceof HomeActivity);

        AppHost.drawer(shown, R.id.nav_services);
        String text = shown.getString(R.string.services_text);
        AppHost.waitFor("the services screen", () -> AppHost.texts(shown.getWindow().getDecorView()).contains(text));
    }
}
