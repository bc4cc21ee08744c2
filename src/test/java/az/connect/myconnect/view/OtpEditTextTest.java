/*
 * Checks two things about OtpEditText: a click moves the cursor to the end of the code and still
 * reaches the caller's listener, and a field built without attributes lays out and draws six
 * slots.
 */
package az.connect.myconnect.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import az.connect.myconnect.AppTestRunner;

@RunWith(AppTestRunner.class)
public class OtpEditTextTest {

    @Test
    public void aClickPutsTheCursorAfterTheCodeAndReachesTheCallersListener() {
        // An empty attribute set from Robolectric exercises the constructor used when inflating
        // from layouts.
        OtpEditText field = new OtpEditText(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        View[] clicked = {null};
        field.setOnClickListener(v -> clicked[0] = v);
        field.setText("1234");
        // The cursor is placed inside the code so the click must move it.
        field.setSelection(1);

        field.performClick();

        // 4 is the length of the code, so start and end both sit after its last digit.
        assertEquals(4, field.getSelectionStart());
        assertEquals(4, field.getSelectionEnd());
        assertEquals(field, clicked[0]);
    }

    @Test
    public void aFieldMadeInCodeDrawsItsSlotsAndCode() {
        OtpEditText field = new OtpEditText(RuntimeEnvironment.getApplication());
        field.setText("1234");
        // Giving the field a size and a real bitmap canvas lets draw run over actual bounds.
        field.layout(0, 0, 600, 100);
        field.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));
        // Without attributes, the field has six slots.
        assertEquals(6, (int) field.slotCount);
    }
}
