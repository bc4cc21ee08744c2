/*
 * Writes the downloaded bytes to a file named after the modem in the public downloads folder. It
 * then shows a toast with the file's full path, or the I/O error's message if writing fails. A
 * failed request is printed and passed to ApiCall.getError.
 */
package unnamed;

import android.os.Environment;
import android.widget.Toast;

import az.connect.myconnect.db.Modems;
import az.connect.myconnect.service.ApiByteCallBack;
import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.uiinit.modem.ModemFragment;

import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a downloaded modem file, under the modem's name, in the device's downloads folder and
 * tells the user where it is.
 */
public class ModemDownloadHandler implements ApiByteCallBack {
    public final ModemFragment fragment;
    public final Modems modems;

    public ModemDownloadHandler(ModemFragment fragment, Modems modems) {
        this.fragment = fragment;
        this.modems = modems;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result of mkdirs is ignored; if the folder still does not exist, opening the stream
        // throws and the error toast shows instead.
        dir.mkdirs();
        File file = new File(dir, modems.getName());
        // Try-with-resources closes the stream even when write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            Toast.makeText(fragment.getContext(), file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        System.out.println(error.toString() + " VolleyError");
        ApiCall.getError(error, fragment.getContext());
    }
}
