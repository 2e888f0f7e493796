/*
 * Text view that always applies a Comic Sans font chosen from the textStyle value, loading
 * typefaces through FontLoader.
 */
package ns.com.chick.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
        // A null attribute set makes applyStyle fall back to bold.
        applyStyle(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context, attrs);
    }

    /**
     * Codes follow the android:textStyle flags. Only bold has its own file, so italic gets the
     * regular font.
     */
    private Typeface resolveTypeface(Context ctx, int styleCode) {
        switch (styleCode) {
            // Bold italic uses the bold file.
            case Typeface.BOLD_ITALIC:
                return FontLoader.loadTypeface("comic_sans_bold.ttf", ctx);
            case Typeface.ITALIC:
                return FontLoader.loadTypeface("comic_sans.ttf", ctx);
            case Typeface.BOLD:
                return FontLoader.loadTypeface("comic_sans_bold.ttf", ctx);
            case Typeface.NORMAL:
            default:
                return FontLoader.loadTypeface("comic_sans.ttf", ctx);
        }
    }

    private void applyStyle(Context ctx, AttributeSet attrs) {
        // Built from code, the view defaults to bold. From XML without textStyle, it reads
        // regular.
        int style = Typeface.BOLD;
        if (attrs != null) {
            // Reads the raw flags from the tag, so bold|italic gives 3 (BOLD_ITALIC) and is drawn
            // bold.
            style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
        setTypeface(resolveTypeface(ctx, style));
    }
}
