package az.connect.myconnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;

/**
 * Runs the app the way Android's activity manager would under Robolectric: starts it from the
 * launcher intent, starts each activity the app asks for, and lets the main looper run (its clock
 * moving on) while the network answers. Below those, the steps many tests share: signing in, the
 * shown screen, drawer and sheet items, dialogs, a pull to refresh, the network down or failing, an image picked,
 * a service's reply and the stored sign-in.
 */
public final class AppHost {
    private static final long TIMEOUT_MS = 20_000;

    private AppHost() {
    }

    /** The launcher activity, created from the launcher intent, and wherever it leads. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return settle(start(intent));
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Follows the activities the app starts until none is started for a while; the last one. */
    public static Activity settle(Activity current) {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + TIMEOUT_MS;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            step();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            }
        }
        return current;
    }

    /** Lets the main looper and the network run until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
    }

    /** Runs what is due on the main looper, moves its clock on a little, and gives other threads time. */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts of the shown text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Signs in on the login screen of the launched app, as a user does; the screen reached. */
    public static Activity signIn(String login, String password) {
        Activity main = launch();
        submitLogin(main, login, password);
        return settle(main);
    }

    /** Types the login and password on the shown login screen and taps its button. */
    public static void submitLogin(Activity main, String login, String password) {
        ((EditText) main.findViewById(R.id.loginEdit)).setText(login);
        ((EditText) main.findViewById(R.id.passwordEdit)).setText(password);
        main.findViewById(R.id.loginButton).performClick();
    }

    /** Picks the item in the activity's drawer, as a tap on it does. */
    public static void drawer(Activity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** The fragment the activity's navigation host shows, once it is of the given type. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Fragment[] current = new Fragment[1];
        waitFor(type.getSimpleName(), () -> type.isInstance(current[0] = activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment()));
        return type.cast(current[0]);
    }

    /** Lets the bottom sheet shown under the tag appear and taps its item. */
    public static void tapInSheet(FragmentActivity activity, String tag, int item) {
        step();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog().findViewById(item).performClick();
    }

    /** The message of the latest dialog while it shows, else "". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.text_dialog);
        return text == null ? "" : text.getText().toString();
    }

    /** Waits for a shown dialog with the message; that dialog. */
    public static Dialog waitForDialog(String text) {
        waitFor("a dialog saying " + text, () -> dialogText().equals(text));
        return ShadowDialog.getLatestDialog();
    }

    /** What the widget does at the end of a pull: it shows the spinner and calls its listener. */
    public static void pull(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /** Runs the action with the network down: every connection goes to a proxy that is not there. */
    public static void offline(Runnable action) throws IOException {
        SocketAddress nowhere;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            nowhere = new InetSocketAddress(InetAddress.getLoopbackAddress(), closed.getLocalPort());
        }
        ProxySelector saved = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, nowhere));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            action.run();
        } finally {
            ProxySelector.setDefault(saved);
        }
    }

    /** Gives the app's services a request queue whose network fails every request with the error; stop it when done. */
    public static RequestQueue failingNetwork(Context context, VolleyError error) {
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            throw error;
        });
        queue.start();
        ApiCall.getInstance(context).requestQueue = queue;
        return queue;
    }

    /** Taps the form's attach button and answers the picker's request as Android does, with an image's content Uri. */
    public static void pickImage(Activity activity, Fragment form) throws IOException {
        form.requireView().findViewById(R.id.attachmentButton).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        File picked = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        step();
    }

    /** A call to the app's services, made with the callback given. */
    public interface ServiceCall {
        void send(ApiCallBack callBack) throws JSONException;
    }

    /** Makes the call and waits for its reply; an error fails the test. */
    public static JSONObject reply(String what, ServiceCall call) throws JSONException {
        JSONObject[] reply = {null};
        call.send(new ApiCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                reply[0] = result;
            }

            @Override
            public void onError(VolleyError error) {
                throw new AssertionError(error);
            }
        });
        waitFor(what, () -> reply[0] != null);
        return reply[0];
    }

    /** The app's stored sign-in (SharedPreferences "creds"). */
    public static SharedPreferences creds() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("creds", Context.MODE_PRIVATE);
    }
}
