package az.connect.myconnect.uiinit.services;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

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
        Activity home = AppHost.launch();
        ((EditText) home.findViewById(R.id.loginEdit)).setText("100002");
        ((EditText) home.findViewById(R.id.passwordEdit)).setText("pass1002");
        home.findViewById(R.id.loginButton).performClick();
        Activity shown = AppHost.settle(home);
        assertTrue(shown instanceof HomeActivity);

        ((NavigationView) shown.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_services, 0);
        String text = shown.getString(R.string.services_text);
        AppHost.waitFor("the services screen", () -> AppHost.texts(shown.getWindow().getDecorView()).contains(text));
    }
}
