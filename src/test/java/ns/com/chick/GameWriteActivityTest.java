/*
 * Plays the write game, where a grid holds one cell per letter of the picture's word, some left
 * empty, and twelve pool cells below supply letters. Tapping a pool letter is expected to fill the
 * first empty grid cell, and tapping a filled grid cell sends the letter back. A full grid is
 * styled right or wrong; a wrong grid resets after about 600 ms, and a right one brings the next
 * word after about 2 s. Other tests cover renew, the top bar, the pool's content and the
 * shown-letter count per level.
 */
package ns.com.chick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import ns.com.chick.fragment.GameChooserDialog;
import ns.com.chick.gameutil.WordGenerator;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;
import ns.com.germanforkids.R;

public class GameWriteActivityTest extends AppTest {

    private GameWriteActivity activity;
    private View root;
    /**
     * Lower-cased, space-free word of the picture, set by start and indexed by grid tag.
     */
    private String answer;

    /** Opens the game and reads the answer from the picture it shows. */
    private void start(String tag) {
        activity = open(GameWriteActivity.class, tag, false);
        root = current(activity).getView();
        ImageView image = root.findViewById(R.id.imgAnswer);
        String name = activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
        for (Word w : WordModel.getWordModel(tag).Words) {
            // Lower-cases with the German locale and drops spaces, so a two-word value lines up
            // with a grid of letters only.
            if (w.Image.equals(name)) answer = w.Value.toLowerCase(Locale.GERMANY).replace(" ", "");
        }
    }

    /** Grid cells carry the tags 0..length-1, the twelve letter cells the tags after them. */
    private View cell(int tag) {
        // The int is boxed, so only views whose tag is an equal Integer match. Grid cells use the
        // first tags and pool cells the next twelve.
        return root.findViewWithTag(tag);
    }

    private static String text(View cell) {
        return ((TextView) ((ViewGroup) cell).getChildAt(0)).getText().toString();
    }

    private static int style(View cell) {
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    private View letter(String shown) {
        // Scans only the twelve pool cells and returns the first showing the letter, or null.
        for (int i = answer.length(); i < answer.length() + 12; i++) {
            if (text(cell(i)).equals(shown)) return cell(i);
        }
        return null;
    }

    private View wrongLetter() {
        for (int i = answer.length(); i < answer.length() + 12; i++) {
            // A letter absent from the answer, so placing it makes the full grid wrong.
            if (!answer.contains(text(cell(i)))) return cell(i);
        }
        return null;
    }

    private List<View> emptyCells() {
        List<View> empty = new ArrayList<>();
        for (int i = 0; i < answer.length(); i++) {
            if (text(cell(i)).isEmpty()) empty.add(cell(i));
        }
        return empty;
    }

    /** Taps the right letter for every empty grid cell and returns the last letter cell tapped. */
    private View fill() {
        View tapped = null;
        for (View c : emptyCells()) {
            // A grid cell's tag is its index in the answer, so charAt gives the letter it needs.
            tapped = letter(String.valueOf(answer.charAt((int) c.getTag())));
            tapped.performClick();
        }
        return tapped;
    }

    @Test
    public void rightLettersLoadTheNextWordAndWrongLettersComeBack() {
        start("animals");
        Fragment game = current(activity);
        assertEquals(2, ((LinearLayout) root.findViewById(R.id.answerPanel)).getChildCount());
        View wrong = wrongLetter();
        String shown = text(wrong);
        View first = emptyCells().get(0);
        wrong.performClick();
        assertEquals(shown, text(first));
        assertEquals("", text(wrong));
        first.performClick();
        assertEquals(shown, text(wrong));

        // The wrong letter takes the first empty cell and fill completes the rest, so the whole
        // grid gets the wrong style.
        wrong.performClick();
        View lastLetter = fill();
        for (int i = 0; i < answer.length(); i++) {
            assertEquals(R.drawable.game_write_char_item_wrong_style, style(cell(i)));
        }
        // After the reset, the wrong letter is back in its pool cell, and the first empty cell is
        // the same view as before.
        idle(600);
        assertEquals(shown, text(wrong));
        List<View> empty = emptyCells();
        assertSame(first, empty.get(0));
        // A cell emptied by the reset has nothing left to give back.
        lastLetter.performClick();
        empty.get(empty.size() - 1).performClick();
        assertEquals("", text(lastLetter));
        first.performClick();

        // No wrong letter this time, so every cell takes the correct style.
        fill();
        for (int i = 0; i < answer.length(); i++) {
            assertEquals(R.drawable.game_write_char_item_correct_style, style(cell(i)));
        }
        // The next word is not there 500 ms in, but is by 2000 ms.
        idle(500);
        assertSame(game, current(activity));
        idle(1500);
        assertNotSame(game, current(activity));
    }

    @Test
    public void renewWaitsForThePendingSoundAndTheTopBarOpensTheChooserAndGoesBack() {
        start("colors");
        Fragment game = current(activity);
        wrongLetter().performClick();
        fill();
        // In a full wrong grid, a renew tap during the pending reset is expected to change
        // nothing; after 600 ms a second tap replaces the game.
        root.findViewById(R.id.imgRenew).performClick();
        idle(0);
        assertSame(game, current(activity));
        idle(600);
        root.findViewById(R.id.imgRenew).performClick();
        idle(0);
        assertNotSame(game, current(activity));

        activity.findViewById(R.id.imgGame).performClick();
        idle(0);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GameChooserDialog));
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wordCountForLevelShowsMoreLettersForLongerWords() {
        // Shown letters for levels 3 to 21, e.g. level 3 shows none, level 7 shows 2, level 16
        // jumps to 8 and level 21 shows 12.
        int[] shown = {0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 8, 8, 10, 10, 12, 12};
        for (int level = 3; level <= 21; level++) {
            assertEquals("level " + level, shown[level - 3], WordGenerator.wordCountForLevel(level));
        }
    }

    @Test
    public void letterPoolHoldsTheMissingLettersAndDistinctAlphabetLetters() {
        start("vehicles");
        int n = answer.length();
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            if (text(cell(i)).isEmpty()) missing.add(String.valueOf(answer.charAt(i)));
            else assertEquals(String.valueOf(answer.charAt(i)), text(cell(i)));
        }
        // Missing letters are the word length less the shown count, e.g. a seven-letter word shows
        // 2 and misses 5.
        assertEquals(n - WordGenerator.wordCountForLevel(n), missing.size());
        List<String> pool = new ArrayList<>();
        for (int i = n; i < n + 12; i++) pool.add(text(cell(i)));
        assertNull(cell(n + 12));
        // Removing each missing letter once leaves the extras, which must be distinct alphabet
        // letters that are not also missing.
        for (String m : missing) assertTrue(pool.remove(m));
        List<String> alphabet = new ArrayList<>();
        for (Word w : WordModel.getWordModel("alphabet").Words) alphabet.add(w.Value);
        assertEquals(pool.size(), new HashSet<>(pool).size());
        for (String p : pool) {
            assertTrue(alphabet.contains(p));
            assertFalse(missing.contains(p));
        }
    }

    @Test
    public void aGridWithAnEmptyCellIsNotCheckedAndAnEmptiedCellGivesNothingBack() {
        start("animals");
        Fragment game = current(activity);
        List<View> empty = emptyCells();
        // Fills the first two empty cells with their right letters, then empties them in reverse
        // order.
        letter(String.valueOf(answer.charAt((int) empty.get(0).getTag()))).performClick();
        View second = letter(String.valueOf(answer.charAt((int) empty.get(1).getTag())));
        String shown = text(second);
        second.performClick();
        empty.get(1).performClick();
        empty.get(0).performClick();
        // The second letter now lands in the first empty cell, and the second cell, left empty,
        // gives nothing back when tapped.
        second.performClick();
        assertEquals(shown, text(empty.get(0)));
        empty.get(1).performClick();
        assertEquals("", text(second));

        // With a cell still empty the grid is not checked: the game stays and the first cell keeps
        // the plain style after 1500 ms.
        idle(1500);
        assertSame(game, current(activity));
        assertEquals(R.drawable.main_category_item_style, style(empty.get(0)));
        empty.get(0).performClick();
        assertEquals(shown, text(second));
    }
}
