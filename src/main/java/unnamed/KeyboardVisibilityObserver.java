/*
 * Adds nothing to KeyboardVisibilityDetector: the constructor hands its three arguments straight
 * on, so detection and listener calls are the parent's.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import az.connect.myconnect.view.OnKeyboardVisibilityListener;

/**
 * RegisterActivity's name for the same detection MainActivity uses.
 */
public class KeyboardVisibilityObserver extends KeyboardVisibilityDetector {

    public KeyboardVisibilityObserver(Activity activity, View root, OnKeyboardVisibilityListener listener) {
        super(activity, root, listener);
    }
}
