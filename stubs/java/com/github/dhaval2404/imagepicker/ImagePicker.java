// Stand-in for the imagepicker library, which is not served. SupportRequestFragment and
// ServiceRequestFragment call ImagePicker.Companion.with(this).crop().compress(1024)
// .maxResultSize(1080, 1080).start(), then in onActivityResult take an OK result's file with
// Companion.getFile(data), or show Companion.getError(data) for RESULT_ERROR (64).
// start() asks the system for an image (ACTION_GET_CONTENT, image/*) for a result to the
// fragment; getFile copies the returned content into the app's cache dir. The image is passed on
// as picked: crop, compress and maxResultSize are taken but do nothing here.
package com.github.dhaval2404.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {

    public static final int RESULT_ERROR = 64;
    public static final String EXTRA_ERROR = "extra.error";
    public static final Companion Companion = new Companion();

    private static final int REQUEST_CODE = 7001;
    // getFile(Intent) has no Context of its own; it uses the one from the last with(...).
    private static Context context;

    public static class Companion {

        public Builder with(Fragment fragment) {
            context = fragment.requireContext().getApplicationContext();
            return new Builder(fragment);
        }

        /** The picked image copied into the cache dir, or null when it cannot be read. */
        public File getFile(Intent data) {
            Uri uri = data == null ? null : data.getData();
            if (uri == null) {
                return null;
            }
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                File file = File.createTempFile("image_", "." + (extension == null ? "jpg" : extension), context.getCacheDir());
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return file;
            } catch (IOException e) {
                return null;
            }
        }

        public String getError(Intent data) {
            return data == null ? null : data.getStringExtra(EXTRA_ERROR);
        }
    }

    public static class Builder {
        private final Fragment fragment;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder crop() {
            return this;
        }

        public Builder compress(int maxSizeKb) {
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
