/*
 * Covers the services screen. A drawer item reached after sign-in shows the services text, and
 * ServicesDescriptionDao stores descriptions linked to a service id and deletes them without
 * touching the Services table.
 */
package az.connect.myconnect.uiinit.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.Services;
import az.connect.myconnect.db.ServicesDescription;
import az.connect.myconnect.db.ServicesDescriptionDao;

@RunWith(AppTestRunner.class)
public class ServicesFragmentTest {

    @Test
    public void theHiddenServicesItemOpensTheServicesScreen() {
        Activity shown = AppHost.signIn("100002", "pass1002");
        assertTrue(shown instanceof HomeActivity);

        AppHost.drawer(shown, R.id.nav_services);
        String text = shown.getString(R.string.services_text);
        // Searches the text of the whole window, so the string only has to appear somewhere on
        // screen.
        AppHost.waitFor("the services screen", () -> AppHost.texts(shown.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void theServicesDescriptionsAreListedAndClearedApartFromTheServices() {
        MyConnectDB db = MyConnectDB.getInstance(RuntimeEnvironment.getApplication());
        // The service with id 1 that the description is then linked to.
        db.servicesDao().save(new Services(1, "Internet (ADSL)"));
        ServicesDescriptionDao descriptions = db.servicesDescriptionDao();
        ServicesDescription description = new ServicesDescription(11, "Internet over the phone line");
        description.setColServiceId(1);
        descriptions.save(description);

        // Joins the stored service id and text so that one assertion checks both.
        assertEquals("1 Internet over the phone line", descriptions.findAll1().get(0).getColServiceId() + " " + descriptions.findAll1().get(0).getText());
        descriptions.delete();
        assertTrue(descriptions.findAll1().isEmpty());
        // The service row is still there, so delete on the descriptions DAO clears only the
        // descriptions table.
        assertEquals(1, db.servicesDao().findAll1().size());
    }
}
