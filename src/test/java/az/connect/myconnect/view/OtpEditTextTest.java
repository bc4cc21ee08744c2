package az.connect.myconnect.view;

import static org.junit.Assert.assertEquals;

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
        OtpEditText field = new OtpEditText(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        View[] clicked = {null};
        field.setOnClickListener(v -> clicked[0] = v);
        field.setText("1234");
        field.setSelection(1);

        field.performClick();

        assertEquals(4, field.getSelectionStart());
        assertEquals(4, field.getSelectionEnd());
        assertEquals(field, clicked[0]);
    }
}
