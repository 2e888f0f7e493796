/*
 * Supplies the list of selectable languages and lookups over it. GetLanguages builds a fresh list
 * of twelve entries on every call and stores it in the static LanguageArray. Each entry has an id,
 * a two-letter code, an image name, and a title read from string resources through
 * Application.getAppContext(). GetDefaultLanguage and GetLanguageByCode each call GetLanguages and
 * search by Code, so the app context must exist before either is used.
 */
package ns.com.germanforkids.model;

import android.content.res.Resources;

import java.util.ArrayList;

import ns.com.chick.Application;
import ns.com.germanforkids.R;

public class LanguageModel {
    public String Code;
    public String ImagePath;
    public int Id;
    public String Title;
    /**
     * Package-visible, and overwritten on every GetLanguages call.
     */
    static ArrayList<LanguageModel> LanguageArray = new ArrayList<LanguageModel>();

    public LanguageModel(int id,String code,String imagePath,String title){
          Id = id;
          Code = code;
          ImagePath = imagePath;
          Title = title;
    }
    public static LanguageModel GetDefaultLanguage(){
        // Matches AppSettingsData.Default_Language_Code, "en", which is the entry with id 1.
        for (LanguageModel item : GetLanguages()) {
           if(item.Code.equals(AppSettingsData.Default_Language_Code))
               return item;
        }
        // Reached only if no entry has the default code, in which case the first entry, "tr", is
        // returned.
        return GetLanguages().get(0);
    }
    /**
     * Returns null for an unknown code. A null code also gives null, because equals(null) is
     * false.
     */
    public static LanguageModel GetLanguageByCode(String code){
        for (LanguageModel item : GetLanguages()) {
            if(item.Code.equals(code))
                return item;
        }
        return null;
    }
    public static ArrayList<LanguageModel> GetLanguages() {
        LanguageArray = new ArrayList<LanguageModel>();
        Resources rs = Application.getAppContext().getResources();
        // Ids run from 0 to 11 and equal each entry's list index.
        LanguageArray.add(new LanguageModel(0,"tr","c_turkey",rs.getString(R.string.lang_turkey)));
        LanguageArray.add(new LanguageModel(1,"en","england",rs.getString(R.string.lang_english)));
        LanguageArray.add(new LanguageModel(2,"de","germany",rs.getString(R.string.lang_german)));
        LanguageArray.add(new LanguageModel(3,"it","italy",rs.getString(R.string.lang_italian)));
        LanguageArray.add(new LanguageModel(4,"es","spain",rs.getString(R.string.lang_spanish)));
        LanguageArray.add(new LanguageModel(5,"fr","france",rs.getString(R.string.lang_french)));
        LanguageArray.add(new LanguageModel(6,"pt","portugal",rs.getString(R.string.lang_portuguese)));
        LanguageArray.add(new LanguageModel(7,"ru","russia",rs.getString(R.string.lang_russian)));
        LanguageArray.add(new LanguageModel(8,"ar","arabia",rs.getString(R.string.lang_arabic)));
        LanguageArray.add(new LanguageModel(9,"ja","japan",rs.getString(R.string.lang_japanese)));
        LanguageArray.add(new LanguageModel(10,"ko","korea",rs.getString(R.string.lang_korean)));
        LanguageArray.add(new LanguageModel(11,"zh","china",rs.getString(R.string.lang_chinese)));
        return LanguageArray;
    }
}
