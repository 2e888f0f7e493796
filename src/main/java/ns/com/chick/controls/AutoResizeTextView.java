/*
 * After each layout, lowers the text size one pixel at a time until one line of the text fits the
 * padded width and its line spacing fits the padded height. The size stops at 8 px and never grows
 * back.
 */
package ns.com.chick.controls;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text size until the text fits its width and height.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE = 8;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Compound padding includes any drawables beside the text, so only the room the text
        // itself can use is measured.
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0) return;

        String text = getText().toString();
        // Measuring uses a copy, so the view's own paint changes only through the final
        // setTextSize.
        TextPaint paint = new TextPaint(getPaint());
        float size = getTextSize();
        // For example, at 20 px a text measuring 130 against a width of 100 loses 1 px per pass
        // until it fits or the size reaches 8. The sizes are in pixels, as getTextSize reports
        // them.
        while (size > MIN_TEXT_SIZE && (paint.measureText(text) > width || paint.getFontSpacing() > height)) {
            size -= 1;
            paint.setTextSize(size);
        }
        // setTextSize is called only for a real change, because it requests another layout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
