/*
 * Makes the random choices for game rounds. It gives bounded random ints and picks values without
 * repeats; each pick retries by recursion until an unused value comes up. createGameModel builds a
 * round of words with distinct Keywords and picks an answer from them. The static usedWords list
 * is shared by all calls and holds recent answers, so a repeated answer makes createGameModel
 * build the round again. The retrying pickers need the pool to hold at least as many distinct
 * values as they are asked for.
 */
package ns.com.chick.gameutil;

import java.util.ArrayList;
import java.util.Random;

import ns.com.chick.model.GameModel;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;

public class WordGenerator {

    /**
     * Lives for the whole process and is shared by every round. trackAnswer is the only code here
     * that appends to it or trims it.
     */
    public static ArrayList<Word> usedWords = new ArrayList<>(); // Add words we used so on next game don't use what played before.

    /**
     * Returns a value from 0 to possibilityTotal - 1. possibilityTotal must be positive, or
     * nextInt throws IllegalArgumentException.
     */
    public static int randomIndex(int possibilityTotal) {
        Random random = new Random();
        int rand = random.nextInt(possibilityTotal);
        return rand;
    }

    /**
     * min is inclusive and max is exclusive, so randomInRange(1, 10) gives 1 to 9. max must be
     * greater than min.
     */
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        int rand = random.nextInt(max - min) + min;
        return rand;
    }

    /**
     * Uses the same range as randomInRange and draws again by recursion whenever the result equals
     * exclude. For example, (1, 20, 5) returns a value from 1 to 19 but never 5. The range must
     * hold some value other than exclude.
     */
    public static int randomInRangeExcluding(int min, int max, int exclude) {
        Random random = new Random();
        int rand = random.nextInt(max - min) + min;
        if (rand == exclude) {
            return randomInRangeExcluding(min, max, exclude);
        }
        return rand;
    }

    /**
     * Linear scan using Integer.equals; an empty list returns false at once.
     */
    private static Boolean containsInt(ArrayList<Integer> list, int value) {

        if (list.size() > 0) {
            Boolean contains = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(value)) {
                    contains = true;
                    break;
                }
            }
            return contains;
        }

        return false;
    }

    private static Boolean containsString(ArrayList<String> list, String value) {

        if (list.size() > 0) {
            Boolean contains = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(value)) {
                    contains = true;
                    break;
                }
            }
            return contains;
        }

        return false;
    }

    /**
     * Two Word objects count as the same when their Keyword strings are equal, even if they are
     * different instances.
     */
    private static Boolean containsWord(ArrayList<Word> list, Word word) {

        if (list.size() > 0) {
            Boolean contains = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).Keyword.equals(word.Keyword)) {
                    contains = true;
                    break;
                }
            }
            return contains;
        }

        return false;
    }

    /**
     * Returns true when the answer's Keyword is among the last historySize entries of usedWords,
     * meaning it is a repeat. Otherwise it updates the history and returns false.
     */
    private static Boolean trackAnswer(GameModel gameModel,int historySize) {

        if (usedWords.size() > 0) {
            int startIndex = 0;
            int endIndex = usedWords.size();

            // Only the newest historySize entries are checked. With 12 entries and historySize 10,
            // it scans indices 2 to 11.
            if (endIndex > historySize)
                startIndex = endIndex - historySize;

            Boolean contains = false;
            for (int i = startIndex; i < endIndex; i++) {
                if (usedWords.get(i).Keyword.equals(gameModel.AnswerWord.Keyword)) {
                    contains = true;
                    break;
                }
            }

            if (contains)
                return true;
        }

        // When the list holds exactly historySize entries, the oldest historySize - 2 are dropped
        // and this answer is not added. For historySize 10, 8 entries are cleared and the 2 newest
        // stay. Any other size just appends the answer.
        if (usedWords.size() == historySize){
            usedWords.subList(0, historySize - 2).clear();
        }else{
            usedWords.add(gameModel.AnswerWord);
        }

        return false;
    }

    /**
     * Draws at random from allWords until it finds a string that is not in pickedWords.
     * pickedWords itself is left unchanged.
     */
    private static String pickUniqueString(ArrayList<String> pickedWords, ArrayList<String> allWords) {
        String word = allWords.get(randomIndex(allWords.size()));
        if (containsString(pickedWords, word)) {
            return pickUniqueString(pickedWords, allWords);
        }
        return word;
    }

    /**
     * Adds random values from 0 to totalNumber - 1 that are not already in pickedNumbers, until
     * its size equals requireNumber. It adds to the list it was given and returns that same list.
     * requireNumber must not exceed totalNumber.
     */
    public static ArrayList<Integer> fillUniqueNumbers(ArrayList<Integer> pickedNumbers, int totalNumber, int requireNumber) {
        int number = randomIndex(totalNumber);
        if (containsInt(pickedNumbers, number)) {
            return fillUniqueNumbers(pickedNumbers, totalNumber, requireNumber);
        }else{
            pickedNumbers.add(number);
            if(pickedNumbers.size() == requireNumber)
                return pickedNumbers;
            else
                return fillUniqueNumbers(pickedNumbers, totalNumber, requireNumber);
        }
    }

    /**
     * Builds a round of wordCount words, distinct by Keyword, and picks one as the answer. An
     * empty category means all words for gameMode.
     */
    public static GameModel createGameModel(String category,int wordCount,String gameMode) {

        ArrayList<Word> words = new ArrayList<Word>();
        ArrayList<Word> allWords = new ArrayList<Word>();

        // An empty category selects every word for gameMode; any other value selects only that
        // category's words.
        if (category.equals(""))
            allWords =  WordModel.getAllWords(gameMode);
        else
            allWords =  WordModel.getWordModel(category).Words;

        // When the category has fewer than wordCount words, the pool falls back to every word for
        // gameMode, so wordCount distinct Keywords can still be found.
        if(!category.equals("") && WordModel.getWordModel(category).Words.size() < wordCount)
            allWords =  WordModel.getAllWords(gameMode);

        for (int i = 0; i < wordCount; i++) {
            words.add(pickUniqueWord(words,allWords));
        }

        // The answer is chosen uniformly from the words picked for this round.
        Word answerWord = words.get(randomIndex(words.size()));
        GameModel model = new GameModel();
        model.AnswerWord = answerWord;
        model.Words = words;

        // The history window is the pool size minus 2. With 30 words, the last 28 recorded answers
        // are checked. On a repeat the whole round is rebuilt by recursion, with new words and a
        // new answer.
        if (trackAnswer(model,allWords.size() -2))
            return createGameModel(category, wordCount,gameMode); // if answer was picked before try to pick again.

        return model;
    }

    public static int wordCountForLevel(int level) {
        // Steps of two levels raise the count. Levels 4–5 give 1, 6–7 give 2, and level 13 gives
        // 5. Level 20 and above gives 12, and anything below 4 gives 0.
        if(level >= 20 )
            return 12;
        else if(level >= 18)
            return 10;
        else if(level >= 16)
            return 8;
        else if(level >= 14)
            return 6;
        else if(level >= 12)
            return 5;
        else if(level >= 10)
            return 4;
        else if(level >= 8)
            return 3;
        else if(level >= 6)
            return 2;
        else if(level >= 4)
            return 1;
        else
            return 0;
    }

    /**
     * Builds a letter pool from the Value of each word in the "alphabet" category. It then adds
     * letterCount letters not already in texts, so existing entries are never duplicated, and
     * returns the same list it was given.
     */
    public static ArrayList<String> fillRandomLetters(ArrayList<String> texts, int letterCount) {
        ArrayList<Word> words = WordModel.getWordModel("alphabet").Words;
        ArrayList<String> letters = new ArrayList<String>();
        for (int i = 0; i < words.size(); i++) {
            letters.add(words.get(i).Value);
        }
        for (int i = 0; i < letterCount; i++) {
            texts.add(pickUniqueString(texts,letters));
        }
        return texts;
    }

    /**
     * Retries by recursion until it finds a word whose Keyword is not yet in words.
     */
    private static Word pickUniqueWord(ArrayList<Word> words, ArrayList<Word> allWords) {
        Word word = allWords.get(randomIndex(allWords.size()));
        if (containsWord(words, word))
            return pickUniqueWord(words,allWords);

        return word;
    }
}
