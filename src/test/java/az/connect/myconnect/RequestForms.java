package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Steps the request tests share: signing in as a user does, the shown screen, picking an image. */
public final class RequestForms {

    private RequestForms() {
    }

    /** Signs in on the login screen as a user does; the home screen for the role. */
    public static Activity signIn(String login, String password) {
        Activity main = AppHost.launch();
        ((EditText) main.findViewById(R.id.loginEdit)).setText(login);
        ((EditText) main.findViewById(R.id.passwordEdit)).setText(password);
        main.findViewById(R.id.loginButton).performClick();
        return AppHost.settle(main);
    }

    /** The fragment the activity's navigation host shows, once it is of the given type. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Fragment[] current = new Fragment[1];
        AppHost.waitFor(type.getSimpleName(), () -> type.isInstance(current[0] = activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment()));
        return type.cast(current[0]);
    }

    /** Taps attach and answers the picker's request as Android does, with the picked image's content Uri. */
    public static void pickImage(Activity activity, Fragment form) throws IOException {
        form.requireView().findViewById(R.id.attachmentButton).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        File picked = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppHost.step();
    }
}
