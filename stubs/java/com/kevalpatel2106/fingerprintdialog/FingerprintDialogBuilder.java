// Stand-in for the fingerprint-dialog-compat library, which is not served. SplashActivity builds
// a dialog with a title, subtitle, description and negative button text and never shows it, and
// fingerprint hardware is a device, so this builder only keeps what it is given.
package com.kevalpatel2106.fingerprintdialog;

import android.content.Context;

public class FingerprintDialogBuilder {

    private final Context context;
    private String title;
    private String subtitle;
    private String description;
    private String negativeButtonText;

    public FingerprintDialogBuilder(Context context) {
        this.context = context;
    }

    public FingerprintDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public FingerprintDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public FingerprintDialogBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public FingerprintDialogBuilder setNegativeButton(String text) {
        this.negativeButtonText = text;
        return this;
    }
}
