/*
 * Text field drawn as a row of underlined slots, each with one character centered above its line,
 * for entering a short code. Every constructor runs init, which scales the dp defaults by screen
 * density, sets up a white line paint, clears the background and installs its own click handler.
 * onDraw does not call super, so its slot layout across the padded width replaces the normal text
 * rendering.
 */
package az.connect.myconnect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import az.connect.myconnect.R;

import unnamed.OtpClickListener;

public class OtpEditText extends AppCompatEditText {
    private static final float DEFAULT_SPACE = 24;
    private static final float DEFAULT_SLOT_COUNT = 6;
    private static final float DEFAULT_SPACING = 8;
    private static final int DEFAULT_OTP_LENGTH = 6;
    private static final float DEFAULT_STROKE_WIDTH = 2;

    public Paint linePaint;
    public float space = DEFAULT_SPACE;

    public float slotCount = DEFAULT_SLOT_COUNT;
    public float spacing = DEFAULT_SPACING;

    public View.OnClickListener clickListener;
    public int length = DEFAULT_OTP_LENGTH;
    public float strokeWidth = DEFAULT_STROKE_WIDTH;

    public OtpEditText(Context context) {
        super(context);
        init(context);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Scales strokeWidth, space and spacing in place, so a second call would scale them again; at
     * density 3 the stroke becomes 6 px and the gap 72 px.
     */
    public final void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        strokeWidth *= metrics.density;
        linePaint = new Paint(getPaint());
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(getResources().getColor(R.color.colorWhite));
        setBackgroundResource(0);
        space *= metrics.density;
        spacing *= metrics.density;
        slotCount = length;
        // Goes through super because the override below only stores a listener in clickListener
        // and never registers it.
        super.setOnClickListener(new OtpClickListener(this));
    }


    @Override
    public void onDraw(Canvas canvas) {
        // With space 24 at density 1 and 312 px available, slotWidth is (312 - 5 × 24) / 6 = 32
        // px. A negative space makes each gap as wide as a slot, so the width is split into 11
        // equal parts for 6 slots.
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        float slotWidth;
        if (space < 0) {
            slotWidth = availableWidth / (slotCount * 2 - 1);
        } else {
            slotWidth = (availableWidth - (slotCount - 1) * space) / slotCount;
        }
        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();
        Editable text = getText();
        int textLength = text.length();
        float[] textWidthsOut = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, textWidthsOut);
        getPaint().setColor(getResources().getColor(R.color.colorWhite));
        for (int i = 0; i < slotCount; i++) {
            canvas.drawLine(startX, bottom, startX + slotWidth, bottom, linePaint);
            // Characters past slotCount are never drawn, and i below the text length keeps
            // textWidthsOut in range.
            if (getText().length() > i) {
                // Slot start plus half the slot width minus half the glyph width centers the
                // character, drawn spacing pixels above the line.
                float middle = startX + slotWidth / 2 - textWidthsOut[i] / 2;
                canvas.drawText(text, i, i + 1,
                        middle, bottom - spacing, getPaint());

            }

            if (space < 0) {
                startX += slotWidth * 2;
            } else {
                startX += slotWidth + space;
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l){
        clickListener = l;
    }
}
