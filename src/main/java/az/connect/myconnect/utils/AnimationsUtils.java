package az.connect.myconnect.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class AnimationsUtils {

    public AnimationsUtils() {
    }

    /**
     * A new fade from transparent to opaque on each call, since a view owns the animation it is
     * given.
     */
    public static Animation fadeIn() {
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);
        return fadeIn;
    }
}
