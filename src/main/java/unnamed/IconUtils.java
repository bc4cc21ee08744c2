package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class IconUtils {

    private IconUtils() {
    }

    /**
     * index is the item's position in the bar's menu, not its id.
     */
    public static void setMenuIcon(BottomAppBar bottomAppBar, int index, int drawableRes) {
        bottomAppBar.getMenu().getItem(index).setIcon(drawableRes);
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder stringBuilder(String text) {
        return new StringBuilder(text);
    }
}
