/*
 * Checks that the bottom bar's register item on the launch screen, and its login item on the
 * registration screen, hide while the soft keyboard shows and come back when it goes. The keyboard
 * is simulated: ShadowKeyboardView takes keyboardHeight off the bottom of every ViewGroup's
 * visible display frame. keyboard sets that height to half the root view's height, or to zero, and
 * then fires a global layout so the screens' listeners measure again.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.MainActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.uiregister.RegisterActivity;

/**
 * The shadow applies to every ViewGroup created during this test class.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = KeyboardVisibilityDetectorTest.ShadowKeyboardView.class)
public class KeyboardVisibilityDetectorTest {

    @Test
    public void theRegisterAndLoginItemsHideWhileTheKeyboardShowsAndComeBackAfter() {
        MainActivity main = (MainActivity) AppHost.launch();
        MenuItem register = main.bottomAppBar.getMenu().findItem(R.id.register);
        assertTrue(register.isVisible());
        keyboard(main, true);
        assertFalse(register.isVisible());
        keyboard(main, false);
        assertTrue(register.isVisible());

        main.bottomAppBar.getMenu().performIdentifierAction(R.id.register, 0);
        AppHost.tapInSheet(main, "RegisterBottomDialog", R.id.new_client);
        RegisterActivity registration = (RegisterActivity) AppHost.settle(main);
        MenuItem login = registration.bottomAppBar.getMenu().findItem(R.id.login);
        assertTrue(login.isVisible());
        keyboard(registration, true);
        assertFalse(login.isVisible());
        keyboard(registration, false);
        assertTrue(login.isVisible());
    }

    private static void keyboard(Activity activity, boolean shown) {
        // The first child of the content frame is each screen's root layout, where the global
        // layout is fired.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Half the root view's height stands for a shown keyboard, and zero removes it.
        ShadowKeyboardView.keyboardHeight = shown ? root.getRootView().getHeight() / 2 : 0;
        // Global layout listeners run at once on this call, so the item's visibility can be
        // asserted on the next line.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /**
     * Robolectric gives a window the whole display as its visible frame; here the soft keyboard,
     * while it shows, covers the lower part of it, as Android reports to the screens' root views.
     */
    @Implements(ViewGroup.class)
    public static class ShadowKeyboardView extends ShadowViewGroup {
        /**
         * Static because Robolectric creates the shadow instances and the test cannot reach them.
         * It ends each test at zero because the last keyboard call hides the keyboard.
         */
        static int keyboardHeight;

        @Override
        @Implementation
        protected void getWindowVisibleDisplayFrame(Rect outRect) {
            // Starts from the full-display frame Robolectric reports, then raises its bottom edge
            // by the keyboard height.
            super.getWindowVisibleDisplayFrame(outRect);
            outRect.bottom -= keyboardHeight;
        }
    }
}
