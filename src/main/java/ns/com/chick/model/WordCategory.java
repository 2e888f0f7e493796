/*
 * Represents a word category and keeps a lazily loaded static list of all categories from
 * DataLoader. Lookup by tag goes through that cached list.
 */
package ns.com.chick.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.DataLoader;

public class WordCategory implements Serializable {

    @SerializedName("title")
    public String Title;
    @SerializedName("tag")
    public String Tag;
    @SerializedName("isLocked")
    public Integer IsLocked;

    /**
     * alphabet and numbers are never locked. Every other tag follows the single app-wide flag from
     * AppUtils, so the per-category IsLocked field is not read here.
     */
    public static Boolean IsLockedCategory(String tag) {

        if (tag.equals("alphabet") || tag.equals("numbers"))
            return false;
        else
            return AppUtils.isCategoryLocked();
    }

    /**
     * Linear search of the cached list by exact tag, returning null when no category matches.
     */
    public static WordCategory getWordCategoryByTag(String tag) {
        WordCategoryList = WordCategory.getWordCategoryList();
        for (WordCategory wc : WordCategoryList) {
            if (wc.Tag.equals(tag)) {
                return wc;
            }
        }
        return null;
    }

    private static ArrayList<WordCategory> WordCategoryList;

    /**
     * Loaded on the first call and reused by later calls.
     */
    public static ArrayList<WordCategory> getWordCategoryList() {
        if (WordCategoryList == null) {
            WordCategoryList = DataLoader.loadWordCategories();
        }
        return WordCategoryList;
    }

}
