package ns.com.germanforkids.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

import ns.com.chick.controls.FontLoader;

/**
 * Puts a font from the assets into one of Typeface's default slots (DEFAULT, SERIF, ...).
 */
public class FontSetter {

    /**
     * Where the runtime refuses to change the slot, this logs and the default font stays.
     */
    public static void setFont(Context context, String fieldName, String fontFile) {
        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, FontLoader.loadTypeface(fontFile, context));
        } catch (Exception e) {
            Log.w("FontSetter", "Typeface." + fieldName + " keeps its font", e);
        }
    }
}
