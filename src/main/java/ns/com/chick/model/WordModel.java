/*
 * Groups the words of one category under its tag and caches loaded groups in a static list.
 * getWordModel returns a cached group or loads it once through DataLoader. getAllWords walks the
 * categories in list order and concatenates the words of every unlocked group, filtered by game
 * mode.
 */
package ns.com.chick.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import ns.com.chick.helper.DataLoader;

public class WordModel implements Serializable {

    @SerializedName("tag")
    public String Tag;
    @SerializedName("words")
    public ArrayList<Word> Words;


    /**
     * Grows by one entry for each new tag loaded and is not cleared here.
     */
    public static ArrayList<WordModel> WordModelArray = new ArrayList<>();
    public static ArrayList<Word> AllWords = new ArrayList<>();

    /**
     * Rebuilds AllWords on each call. In mode look or write the alphabet words are left out; in
     * other modes they are included when unlocked, and numbers always are.
     */
    public static ArrayList<Word> getAllWords(String gameMode) {
        AllWords = new ArrayList<>();
        WordModel wm = null;
        for (WordCategory wc : WordCategory.getWordCategoryList()) {
            wm = WordModel.getWordModel(wc.Tag);
            if (wm == null)
                continue;

            if (WordCategory.IsLockedCategory(wc.Tag))
                continue;

            // gameMode is read only when an alphabet category is present, and a null value
            // then throws.
            if (wc.Tag.equals("alphabet"))
                if (gameMode.equals("look") || gameMode.equals("write"))
                    continue;

            AllWords.addAll(wm.Words);
        }

        return AllWords;
    }


    /**
     * Returns the first word whose Keyword equals keyWord exactly, or null when none matches.
     */
    public static Word getWord(String keyWord, ArrayList<Word> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).Keyword.equals(keyWord)) {
                return list.get(i);
            }
        }
        return null;

    }

    /**
     * On a cache miss the group is loaded and cached, so later calls for the same tag return that
     * same object.
     */
    public static WordModel getWordModel(String tag) {
        WordModel model = getWordModelCache(tag);
        if (model == null)//read
        {
            model = new WordModel();
            model.Tag = tag;
            model.Words = DataLoader.loadWords(tag);
            WordModelArray.add(model);
        }
        return model;
    }

    public static WordModel getWordModelCache(String tag) {
        for (WordModel w : WordModelArray) {
            if (w.Tag.equals(tag))
                return w;

        }
        return null;

    }

}
