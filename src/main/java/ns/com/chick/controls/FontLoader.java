package ns.com.chick.controls;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads a typeface from the fonts folder of the assets once and keeps it for later calls.
 */
public class FontLoader {
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    public static Typeface loadTypeface(String name, Context context) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
