/*
 * Describes the languages the app offers and looks them up by code. GetLanguages rebuilds the full
 * list on every call as twelve entries with ids 0 to 11. It reads each display title from string
 * resources through the application context, stores the list in the static LanguageArray, and
 * returns it. The lookup methods iterate a freshly built list, so each lookup also rebuilds it and
 * resolves its strings again.
 */
package ns.com.chick.model;

import android.content.res.Resources;

import java.util.ArrayList;

import ns.com.chick.Application;
import ns.com.germanforkids.R;

public class LanguageModel {
    public int Id;
    public String Code;
    public String Title;
    /**
     * Image base name such as england, not a file path.
     */
    public String ImagePath;

    /**
     * Replaced, not appended to, on every GetLanguages call, so it holds the last list built.
     */
    static ArrayList<LanguageModel> LanguageArray = new ArrayList();

    public LanguageModel(int id, String code, String imagePath, String title) {
        Id = id;
        Code = code;
        ImagePath = imagePath;
        Title = title;
    }

    /**
     * Falls back to the first entry only if no en code exists; with the current list it always
     * returns the entry with id 1.
     */
    public static LanguageModel GetDefaultLanguage() {

        for (LanguageModel lang : GetLanguages()) {
            if (lang.Code.equals("en"))
                return lang;
        }
        return GetLanguages().get(0);
    }

    /**
     * Exact, case-sensitive match on Code, e.g. EN finds nothing; an unknown or null code gives
     * null.
     */
    public static LanguageModel GetLanguageByCode(String code) {
        for (LanguageModel lang : GetLanguages()) {
            if (lang.Code.equals(code))
                return lang;
        }
        return null;
    }


    /**
     * The add order fixes list positions, and the fallback in GetDefaultLanguage depends on index
     * 0.
     */
    public static ArrayList<LanguageModel> GetLanguages() {
        LanguageArray = new ArrayList<>();
        Resources res = Application.getAppContext().getResources();
        LanguageArray.add(new LanguageModel(0, "tr", "turkey_country", res.getString(R.string.lang_turkey)));
        LanguageArray.add(new LanguageModel(1, "en", "england", res.getString(R.string.lang_english)));
        LanguageArray.add(new LanguageModel(2, "de", "germany", res.getString(R.string.lang_german)));
         LanguageArray.add(new LanguageModel(3, "it", "italy", res.getString(R.string.lang_italian)));
        LanguageArray.add(new LanguageModel(4, "es", "spain", res.getString(R.string.lang_spanish)));
        LanguageArray.add(new LanguageModel(5, "fr", "france", res.getString(R.string.lang_french)));
        LanguageArray.add(new LanguageModel(6, "pt", "portugal", res.getString(R.string.lang_portuguese)));
        LanguageArray.add(new LanguageModel(7, "ru", "russia", res.getString(R.string.lang_russian)));
        LanguageArray.add(new LanguageModel(8, "ar", "arabia", res.getString(R.string.lang_arabic)));
        LanguageArray.add(new LanguageModel(9, "ja", "japan", res.getString(R.string.lang_japanese)));
        LanguageArray.add(new LanguageModel(10, "ko", "korea", res.getString(R.string.lang_korean)));
        LanguageArray.add(new LanguageModel(11, "zh", "china", res.getString(R.string.lang_chinese)));

        return LanguageArray;
    }

}
