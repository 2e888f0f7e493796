/*
 * Holds one category's words and a static, append-only cache of loaded models. getWordModel
 * returns the cached model for a tag, or loads it through WordDataHelper, sets its Tag and appends
 * it to the cache. getAllWords walks the category list, skips locked categories, and concatenates
 * the words of the rest into the static AllWords list, which is replaced on each call.
 */
package ns.com.germanforkids.model;

import java.io.Serializable;
import java.util.ArrayList;

import ns.com.germanforkids.helper.WordDataHelper;

public class WordModel implements Serializable {
    public static ArrayList<WordModel> WordModelArray = new ArrayList<>();
    public String Tag;
    public String Title;
    public String Image;
    public String BackImage;
    public ArrayList<Word> Words;
    public static ArrayList<Word> AllWords = new ArrayList<>();
    public static ArrayList<Word> getAllWords(String mMode){
         AllWords = new ArrayList<>();
         ArrayList<WordCategory> wordCategoryList = WordCategory.getWordCategoryList();
         for(WordCategory category : wordCategoryList){
                WordModel wordModel = WordModel.getWordModel(category.Tag);
                if(wordModel != null && !WordCategory.IsLockedCategory(category.Tag)){
                    boolean isAllow = true;
                    if(category.Tag.equals("alphabet")){
                         // Alphabet words are left out only in the look and write modes. mMode
                         // must be non-null once an alphabet category is reached.
                         if(mMode.equals("look") || mMode.equals("write")){
                           isAllow = false;
                         }
                    }
                    if(isAllow)
                      AllWords.addAll(wordModel.Words);
                }
         }
         return AllWords;
    }
    public static WordModel getWordModel(String Tag) {
        WordModel wordModelCache = getWordModelCache(Tag);
        if(wordModelCache == null){
            WordModel wordModelDB = WordDataHelper.loadWordModel(Tag);
            // The tag is set here so getWordModelCache can find this model later. The loaded model
            // must not be null, or this line throws.
            wordModelDB.Tag = Tag;
            WordModelArray.add(wordModelDB);
            return wordModelDB;
        }else

        return wordModelCache;
    }

    public static WordModel getWordModelCache(String tag) {
      for(WordModel wModel : WordModelArray){
           if(wModel.Tag.equals(tag))
               return wModel;
      }
      return  null;
    }
    /**
     * Loads the model if needed, then returns the first word with that keyword, or null.
     */
    public static Word getWordByKeyword(String tag,String keyword){
        WordModel wM = getWordModel(tag);
        for(Word word : wM.Words){
            if(word.Keyword.equals(keyword))
                return word;
        }
        return  null;
    }
    /**
     * Linear search in which the first match wins when keywords repeat. Returns null when nothing
     * matches.
     */
    public static Word getWord(String keyword,ArrayList<Word> words){
        for(int i = 0; i < words.size(); i++){
            if(words.get(i).Keyword.equals(keyword))
                return words.get(i);
        }
        return null;
    }
}
