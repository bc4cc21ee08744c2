// Stand-in for the alerter library, which is not served. HomeFragment.showUpdateDownloaded calls
// Alerter.create(activity).setTitle(..).setDuration(..).setBackgroundColorRes(..).setIcon(..)
// .setText(..).addButton(text, style, listener).show(). show() lays a plain banner (icon, title,
// text, button) over the top of the activity's content and takes it away after the duration.
package com.tapadoo.alerter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The constructor builds the banner with icon, title and text in that order, and each setter
 * changes those views at once and returns the same Alerter, so setters can come in any order
 * before show(); each addButton call appends one more button below the text.
 */
public class Alerter {

    private final Activity activity;
    private final LinearLayout banner;
    private final ImageView icon;
    private final TextView title;
    private final TextView text;
    private long duration = 3000;

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        icon = new ImageView(activity);
        title = new TextView(activity);
        text = new TextView(activity);
        banner.addView(icon);
        banner.addView(title);
        banner.addView(text);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(int titleId) {
        title.setText(titleId);
        return this;
    }

    public Alerter setText(String message) {
        text.setText(message);
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorId) {
        banner.setBackgroundColor(ContextCompat.getColor(activity, colorId));
        return this;
    }

    public Alerter setIcon(int iconId) {
        icon.setImageResource(iconId);
        return this;
    }

    public Alerter addButton(String label, int style, View.OnClickListener listener) {
        Button button = new Button(activity, null, 0, style);
        button.setText(label);
        button.setOnClickListener(listener);
        banner.addView(button);
        return this;
    }

    public void show() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        new Handler(Looper.getMainLooper()).postDelayed(() -> content.removeView(banner), duration);
    }
}
