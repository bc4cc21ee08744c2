/*
 * Walks a guest through a service request: the guest's request list, the form opened from it,
 * picking fiber and a plan from the tariff dialog, attaching an image, sending it, and seeing it
 * listed after going back. The test ends by pushing an empty reply into the list's LiveData.
 * openTariffs is shared with ServiceRequestFragmentTest: it sends one touch-up to the tariff
 * field, steps, and returns the plan list of the newest dialog.
 */
package az.connect.myconnect.uimain.home;

import static az.connect.myconnect.AppHost.pickImage;
import static az.connect.myconnect.AppHost.shown;
import static az.connect.myconnect.AppHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.HomeGuestActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.model.SupportRequest;
import az.connect.myconnect.utils.NetworkClient;

@RunWith(AppTestRunner.class)
public class HomeGuestFragmentTest {

    @Test
    public void aGuestSendsAServiceRequestForAPickedPlanAndSeesItListed() throws IOException {
        HomeGuestActivity home = (HomeGuestActivity) signIn("guest1@example.com", "guest1pass");
        HomeGuestFragment list = shown(home, HomeGuestFragment.class);
        // The guest also has a SUPPORT request, which this list leaves out.
        AppHost.waitFor("the service requests", () -> AppHost.texts(list.requestsRecycler).contains("Fiber 100"));
        // One row while the guest has two requests proves the list keeps only the service kind.
        assertEquals(1, list.requestAdapter.getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        list.addRequestButton.performClick();
        ServiceRequestFragment form = shown(home, ServiceRequestFragment.class);
        // Fiber is chosen before the dialog opens, so it lists the fiber plans; position 2 is
        // Fiber 200 and is copied into the tariff field.
        form.rootView.findViewById(R.id.fiberRadio).performClick();
        RecyclerView plans = openTariffs(form);
        plans.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Fiber 200", form.tariffEdit.getText().toString());
        form.descriptionEdit.setText("Please connect fiber at my new flat.");
        pickImage(home, form);
        form.sendButton.performClick();
        // Sending shows no dialog here, so the wait watches Retrofit's OkHttp dispatcher and ends
        // when no call is running.
        OkHttpClient client = (OkHttpClient) NetworkClient.retrofit.callFactory();
        AppHost.waitFor("the upload", () -> client.dispatcher().runningCallsCount() == 0);

        home.getOnBackPressedDispatcher().onBackPressed();
        HomeGuestFragment again = shown(home, HomeGuestFragment.class);
        AppHost.waitFor("the new request", () -> AppHost.texts(again.requestsRecycler).contains("Fiber 200"));
        // The guest's earlier request holds index 0, so the new one is at index 1 with its
        // description and its single file.
        SupportRequest sent = again.requestAdapter.getData().get(1);
        assertEquals("Please connect fiber at my new flat.", sent.getDescription());
        assertEquals(1, sent.getFiles().size());

        // A later reply with no requests empties the list.
        again.techViewModel.requestsLiveData.setValue(new JSONArray());
        AppHost.waitFor("the emptied list", () -> AppHost.texts(again.requestsRecycler).isEmpty());
    }

    /** Lifts a finger off the tariff field, as a tap ends; the plan list of the dialog it opens. */
    static RecyclerView openTariffs(ServiceRequestFragment form) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (0, 0) with equal down and event times, with no ACTION_DOWN before
        // it, is enough to open the dialog.
        form.tariffEdit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppHost.step();
        return ShadowDialog.getLatestDialog().findViewById(R.id.tariffsRV);
    }
}
