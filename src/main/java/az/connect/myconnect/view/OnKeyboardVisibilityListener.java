/*
 * Callback taking one flag for whether the keyboard is visible.
 */
package az.connect.myconnect.view;

public interface OnKeyboardVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
