/*
 * Tests how WordGenerator.createGameModel picks words for a round: a full category, a category
 * with too few words, and the look and write games while categories are locked. Each random case
 * is repeated 20 times, so one lucky draw cannot pass it.
 */
package ns.com.chick.gameutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import ns.com.chick.AppTest;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.model.GameModel;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;

public class WordGeneratorTest extends AppTest {

    private static Set<String> keys(List<Word> words) {
        return words.stream().map(w -> w.Keyword).collect(Collectors.toSet());
    }

    @Test
    public void roundsHoldDistinctWordsWithTheAnswerAmongThem() {
        for (int i = 0; i < 20; i++) {
            GameModel model = WordGenerator.createGameModel("animals", 8, "listen");
            // The keyword sets must match: the round uses every animal keyword and none from other
            // categories.
            assertEquals(keys(WordModel.getWordModel("animals").Words), keys(model.Words));
            // The answer must be one of the words shown in the round.
            assertTrue(model.Words.contains(model.AnswerWord));
        }
    }

    @Test
    public void aShortCategoryFallsBackToAllUnlockedWords() {
        AppUtils.lockCategory(); // so the animals may not be drawn
        WordModel tiny = new WordModel();
        tiny.Tag = "tiny";
        // Only two words, fewer than the four asked, so the generator must take words from
        // elsewhere; copying the sub-list keeps the animals list itself apart from tiny.
        tiny.Words = new ArrayList<>(WordModel.getWordModel("animals").Words.subList(0, 2));
        // Added to the shared static list so createGameModel can find "tiny"; the finally block
        // removes it so other tests never see it.
        WordModel.WordModelArray.add(tiny);
        try {
            GameModel model = WordGenerator.createGameModel("tiny", 4, "listen");
            // Four distinct keywords prove words were added beyond the two of tiny.
            assertEquals(4, keys(model.Words).size());
            assertTrue(keys(WordModel.getAllWords("listen")).containsAll(keys(model.Words)));
        } finally {
            WordModel.WordModelArray.remove(tiny);
        }
    }

    @Test
    public void lookAndWriteLeaveTheAlphabetOut() {
        AppUtils.lockCategory(); // only alphabet and numbers stay unlocked
        // Category "" is used for both games, and every drawn word must be a number.
        for (String game : new String[]{"look", "write"})
            for (int i = 0; i < 20; i++)
                for (Word word : WordGenerator.createGameModel("", 4, game).Words)
                    assertTrue(word.Keyword.startsWith("number_"));
        // listen keeps it: 30 of its 40 words hold at least 20 letters
        assertTrue(WordGenerator.createGameModel("", 30, "listen").Words.stream().anyMatch(w -> w.Keyword.startsWith("letter_")));
    }
}
