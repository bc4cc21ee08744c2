package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import az.connect.myconnect.view.OnKeyboardVisibilityListener;

/**
 * Global-layout listener on an activity's root view. The keyboard counts as shown when the part
 * of the window hidden below the visible frame is taller than KEYBOARD_MIN_HEIGHT_DP, which leaves
 * room for the navigation bar.
 */
public class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    public final Activity activity;
    public final View root;
    public final OnKeyboardVisibilityListener listener;
    public boolean visible;
    public final Rect rect = new Rect();

    public KeyboardVisibilityDetector(Activity activity, View root, OnKeyboardVisibilityListener listener) {
        this.activity = activity;
        this.root = root;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        root.getWindowVisibleDisplayFrame(rect);
        int hidden = root.getRootView().getHeight() - rect.bottom;
        float minHeight = KEYBOARD_MIN_HEIGHT_DP * activity.getResources().getDisplayMetrics().density;
        boolean isVisible = hidden > minHeight;
        // Layout passes happen often; the listener hears only the changes.
        if (isVisible != visible) {
            visible = isVisible;
            listener.onVisibilityChanged(isVisible);
        }
    }
}
