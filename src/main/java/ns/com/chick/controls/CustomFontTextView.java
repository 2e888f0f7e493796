package ns.com.chick.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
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
     * Codes follow the android:textStyle flags: 1 bold, 2 italic, 3 bold|italic. Only bold has its
     * own file, so italic gets the regular font.
     */
    private Typeface resolveTypeface(Context ctx, int styleCode) {
        switch (styleCode) {
            case 3:
                return FontLoader.loadTypeface("comic_sans_bold.ttf", ctx);
            case 2:
                return FontLoader.loadTypeface("comic_sans.ttf", ctx);
            case 1:
                return FontLoader.loadTypeface("comic_sans_bold.ttf", ctx);
            case 0:
            default:
                return FontLoader.loadTypeface("comic_sans.ttf", ctx);
        }
    }

    private void applyStyle(Context ctx, AttributeSet attrs) {
        // Built from code, the view defaults to 1 (bold). From XML without textStyle, it reads 0
        // (regular).
        int style = 1;
        if (attrs != null) {
            style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        }
        setTypeface(resolveTypeface(ctx, style));
    }
}
