/*
 * Renders each picker item as centred, single-line text and shortens it with an ellipsis when it
 * is wider than one slot.
 */
package com.elnofen.bosiditai.ui.widget.scrollPick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Draws the names as text: the selected one larger, bold and dark, the others smaller and grey.
 */
public class StringBlockScrollPicker extends ScrollPickerView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float selectedSize;
    private float normalSize;

    public StringBlockScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 20 sp and 15 sp, converted to pixels once for this display.
        selectedSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        normalSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
    }

    @Override
    protected void drawItem(Canvas canvas, String text, boolean isSelected, float x, float y) {
        paint.setTextSize(isSelected ? selectedSize : normalSize);
        paint.setColor(isSelected ? 0xff333333 : 0xffaaaaaa);
        paint.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // One of the three slots, less 8 px of margin. The text is measured after the paint's size
        // and typeface are set, so the measured width matches the drawn style.
        float maxWidth = getWidth() / 3f - 8;
        String shown = text;
        if (paint.measureText(shown) > maxWidth) {
            shown = text.substring(0, paint.breakText(text, true, maxWidth - paint.measureText("…"), null)) + "…";
        }
        // Shifts the baseline so the text is vertically centred on y: with ascent -20 and descent
        // 5, the baseline is y + 7.5.
        canvas.drawText(shown, x, y - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
