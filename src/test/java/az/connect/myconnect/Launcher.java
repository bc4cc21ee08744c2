package az.connect.myconnect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches the app as Android does, from its launcher intent with AppController
 * as the Application, lets the splash animate and route, and prints the screen it reaches with its
 * texts (and a screenshot in target/). With -Dlogin and -Dpassword it then signs in on the login
 * screen and launches the app again, as a user with a stored sign-in would.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() {
        Activity shown = show(AppHost.launch());
        String login = System.getProperty("login");
        if (login != null && shown instanceof MainActivity) {
            AppHost.submitLogin(shown, login, System.getProperty("password", ""));
            show(AppHost.settle(shown));
            show(AppHost.launch());
        }
    }

    private static Activity show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + AppHost.texts(root));
        String file = "target/" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("   screenshot: " + file);
        } catch (IOException | RuntimeException e) {
            System.out.println("   no screenshot: " + e);
        }
        return activity;
    }
}
