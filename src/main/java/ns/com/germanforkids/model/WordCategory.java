/*
 * Describes a word category and gives static access to the category list. getWordCategoryList
 * loads the list from WordDataHelper on first use and then keeps it in WordCategoryList.
 * getWordCategoryByTag searches that list, and IsLockedCategory decides whether a tag is locked.
 */
package ns.com.germanforkids.model;

import java.io.Serializable;
import java.util.ArrayList;

import ns.com.germanforkids.Application;
import ns.com.germanforkids.helper.PreferencesHelper;
import ns.com.germanforkids.helper.WordDataHelper;

public class WordCategory implements Serializable {
    public static ArrayList<WordCategory> WordCategoryList;
    public String Tag;
    public String Title;
    public String Sound;
    public String Drawable;
    public Integer IsLocked;
    public static Boolean IsLockedCategory(String Tag){
       // Reads the stored flag "isLocked_category_<Tag>", which defaults to true. Only while that
       // flag is true do the animals and colors tags defer to AppSettingsData. For example,
       // animals with no stored flag and isLockedAnimal false is unlocked, and a stored false
       // stays unlocked for any tag.
       Boolean islocked = PreferencesHelper.getBoolean(Application.getAppContext(),"isLocked_category_" +Tag,true);
       if(islocked) {
           if (Tag.equals("animals")) {
               islocked = AppSettingsData.isLockedAnimal;
           } else if (Tag.equals(("colors"))) {
               islocked = AppSettingsData.isLockedColors;
           }
       }
       return islocked;
    }
    public static WordCategory getWordCategoryByTag(String tag){
        WordCategoryList = getWordCategoryList();
        for(WordCategory item : WordCategoryList){
             if(item.Tag.equals(tag))
                 return item;
        }
        // Returns null when no category has the tag.
        return null;
    }
    public static ArrayList<WordCategory> getWordCategoryList(){
        if(WordCategoryList == null){
            WordCategoryList = WordDataHelper.loadWordCategories();
            return WordCategoryList;
        }else{
            return WordCategoryList;
        }
    }
}
