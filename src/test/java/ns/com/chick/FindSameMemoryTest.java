/*
 * Plays the find-the-same and memory games under Robolectric, tapping tiles and checking sounds,
 * covers, grid sizes and container weights. Every media source that gets loaded is recorded. heard
 * resolves a sound name to a raw resource or to an asset under sounds, opens its descriptor and
 * compares the start offset against the recorded sources. tap clears that record, so each check
 * sees only sounds loaded since the last tap. pass moves the main looper forward in 50 ms steps,
 * so timed steps run in order.
 */
package ns.com.chick;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.*;

import ns.com.chick.helper.BalloonManager;
import ns.com.germanforkids.R;

/** Frames come as time passes; a word's sound is named as its tag. */
public class FindSameMemoryTest extends AppTest {
    /**
     * Every data source given to a media player, in load order; cleared by tap and by some tests
     * directly.
     */
    private final List<DataSource> sounds = new ArrayList<>();

    @Before
    public void recordSounds() {
        ShadowChoreographer.setPaused(true);
        // Each descriptor becomes the text of its start offset, so sounds are told apart by where
        // they begin.
        DataSource.setFileDescriptorTransform((fd, offset) -> "" + offset);
        // Replaces the provider set up in AppTest, which runs first, with one that also records
        // the source; every sound still plays for 500 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { sounds.add(ds); return new ShadowMediaPlayer.MediaInfo(500, 0); });
    }

    private static void pass(int millis) {
        // For example, pass(1100) idles 22 steps of 50 ms. A value that is not a multiple of 50
        // rounds up, so pass(120) idles 150 ms.
        for (int t = 0; t < millis; t += 50) idle(50);
    }

    /** Whether one of these sounds was loaded since the last tap. */
    private boolean heard(Object... names) throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Object name : names) {
            // getIdentifier returns 0 when no raw resource has that name, and the asset file is
            // tried instead.
            int id = res.getIdentifier("raw/" + name, null, "ns.com.germanforkids");
            try (AssetFileDescriptor fd = id != 0 ? res.openRawResourceFd(id) : res.getAssets().openFd("sounds/" + name + ".mp3")) {
                // A match on any one name is enough, so a list of names checks that one of several
                // alternative sounds was played.
                if (sounds.contains(DataSource.toDataSource("" + fd.getStartOffset()))) return true;
            }
        }
        return false;
    }

    private void tap(View view) {
        sounds.clear();
        // DOWN and UP at (5,5) inside the view, followed by 50 ms for the handlers to run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        pass(50);
    }

    private static <T> T first(Collection<T> items, java.util.function.Predicate<T> test) {
        // get throws when nothing matches, which fails the test at that step.
        return items.stream().filter(test).findFirst().get();
    }

    private static boolean covered(ImageView view) {
        // A tile counts as covered when its drawable was made from icon_puzzle.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.icon_puzzle;
    }

    /**
     * The board is a set of rows inside gamePanelLinear, and each cell's first child is the tile
     * image, so the list runs row by row.
     */
    private static List<ImageView> tiles(Fragment board) {
        List<ImageView> tiles = new ArrayList<>();
        ViewGroup rows = board.getView().findViewById(R.id.gamePanelLinear);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++)
                tiles.add((ImageView) ((ViewGroup) row.getChildAt(c)).getChildAt(0));
        }
        return tiles;
    }

    /** Checks tile count and container weight; counts each word's tiles. */
    private static Map<Object, Integer> grid(BaseAdActivity a, int size, int weight) {
        var tiles = tiles(current(a));
        assertEquals(size, tiles.size());
        LinearLayout.LayoutParams box = (LinearLayout.LayoutParams) a.findViewById(R.id.fragmentContainer).getLayoutParams();
        // The fragment container's layout weight must equal the integer resource chosen for this
        // grid size.
        assertEquals(a.getResources().getInteger(weight), box.weight, 0);
        Map<Object, Integer> counts = new HashMap<>();
        // Counting tags gives a map from each word to its number of copies.
        tiles.forEach(t -> counts.merge(t.getTag(), 1, Integer::sum));
        return counts;
    }

    private static void segment(BaseAdActivity a, int position) {
        ((ViewGroup) a.findViewById(R.id.segmentedButtonGroup)).getChildAt(position).performClick();
        pass(50);
    }

    @Test
    public void findSameEveryCopyTappedGivesANewRound() throws Exception {
        var a = open(GameFindSameActivity.class, "animals", false);
        pass(1100);
        Fragment board = current(a);
        var tiles = tiles(board);
        var counts = grid(a, 12, R.integer.mid_weight);
        // The first tile whose word has several copies names the word to find, and the board must
        // have spoken that word.
        Object answer = first(tiles, t -> counts.get(t.getTag()) > 1).getTag();
        assertTrue(heard(answer));

        ImageView wrong = first(tiles, t -> !t.getTag().equals(answer));
        // A wrong tile plays its own word and shows as covered.
        tap(wrong);
        assertTrue(heard(wrong.getTag()) && covered(wrong));
        pass(600);
        for (ImageView tile : tiles) {
            if (!tile.getTag().equals(answer)) continue;
            tap(tile);
            assertTrue(heard("success_1", "success_2", "success_3"));
            // A found copy's cell gains a second child, so it holds two.
            assertEquals(2, ((ViewGroup) tile.getParent()).getChildCount());
            pass(600);
        }
        assertTrue(heard("kids_cheery"));
        // Once every copy is found, only the answer's copies are uncovered.
        tiles.forEach(t -> assertEquals(!t.getTag().equals(answer), covered(t)));
        pass(1500);
        // 1500 ms later the container holds a new fragment with the same 12-tile grid.
        assertNotSame(board, current(a));
        grid(a, 12, R.integer.mid_weight);
    }

    @Test
    public void findSameCopyCountAndOnlyTheBoardShownSpeaks() throws Exception {
        var a = open(GameFindSameActivity.class, "fruits", false);
        var counts = grid(a, 12, R.integer.mid_weight);
        // 12 tiles over 10 words with one word on 3 copies leaves the other 9 words with one copy
        // each.
        assertTrue(counts.size() == 10 && counts.containsValue(3));
        segment(a, 1);
        var fives = grid(a, 20, R.integer.big_weight);
        // At the second size, 20 tiles over 17 words with one word on 4 copies: 4 + 16 = 20.
        assertTrue(fives.size() == 17 && fives.containsValue(4));
        sounds.clear();
        pass(1100);
        // Exactly one sound is loaded after the switch, the word with 4 copies on the new board,
        // so the replaced board makes no sound.
        assertEquals(1, sounds.size());
        assertTrue(heard(first(fives.keySet(), tag -> fives.get(tag) == 4)));
    }

    @Test
    public void memoryEveryPairMatchedGivesTheBalloonRoundThenANewGame() throws Exception {
        var a = open(GameMemoryActivity.class, "colors", false);
        pass(50);
        Fragment game = current(a);
        var cards = tiles(game);
        for (ImageView card : cards) {
            // Matched cards are no longer clickable, so each pair is tapped once, when the loop
            // reaches its first card.
            if (!card.isClickable()) continue;
            ImageView twin = first(cards, c -> c != card && c.getTag().equals(card.getTag()));
            tap(card);
            tap(twin);
            // A matched pair gives the flip sound and the word's own sound; 1000 ms later the
            // twin's cell is hidden.
            assertTrue(heard("flip_card") && heard(card.getTag()));
            pass(1000);
            assertEquals(View.INVISIBLE, ((View) twin.getParent()).getVisibility());
        }
        assertTrue(heard("kids_cheery"));
        assertEquals(View.INVISIBLE, a.topPanel.getVisibility());

        pass(3000);
        View box = a.findViewById(R.id.activity_game);
        // After all pairs match and 3 s pass, a balloon inside activity_game that lies between y
        // 50 and y 350 is picked.
        ImageView balloon = first(BalloonManager.balloons, b -> b.getParent() == box && b.getY() > 50 && b.getY() < 350);
        // The touch goes to the container at a point 10,20 inside the balloon, not to the balloon
        // view itself.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, balloon.getX() + 10, balloon.getY() + 20, 0));
        sounds.clear();
        pass(500);
        assertTrue(heard("balon_patlama"));
        assertEquals(View.GONE, balloon.getVisibility());
        // The side panel stays hidden during the balloon round. 15 s later it is back and a new
        // 6-card game is shown.
        assertEquals(View.INVISIBLE, a.sidePanel.getVisibility());

        pass(15000);
        assertEquals(View.VISIBLE, a.sidePanel.getVisibility());
        assertNotSame(game, current(a));
        grid(a, 6, R.integer.low_weight);
    }

    @Test
    public void memoryMismatchTurnsBackAndEachWordIsOnTwoCards() throws Exception {
        var a = open(GameMemoryActivity.class, "numbers", false);
        pass(50);
        var cards = tiles(current(a));
        ImageView one = cards.get(0);
        ImageView other = first(cards, c -> !c.getTag().equals(one.getTag()));
        ImageView third = first(cards, c -> c != one && c != other);
        tap(one);
        tap(other);
        // Two cards with different words give one of the wrong sounds.
        assertTrue(heard("wrong_1", "wrong_2", "wrong_3"));
        tap(third);
        // A third tap while the two cards are open leaves that card covered.
        assertTrue(covered(third));
        pass(1000);
        assertTrue(!covered(one) && !covered(other));
        pass(600);
        // The cards are still open after 1000 ms and are covered and clickable again 600 ms later.
        assertTrue(covered(one) && covered(other) && one.isClickable() && other.isClickable());

        segment(a, 1);
        // At each size every word is on exactly two cards: 12 cards give 6 words and 20 cards give
        // 10.
        assertEquals(Set.of(2), new HashSet<>(grid(a, 12, R.integer.mid_weight).values()));
        segment(a, 2);
        assertEquals(Set.of(2), new HashSet<>(grid(a, 20, R.integer.big_weight).values()));
    }

    @Test
    public void balloonManagerFinishesAfterItsLastBalloon() {
        var a = open(GameMemoryActivity.class, "fruits", false);
        pass(50);
        for (int run = 0; run < 2; run++) {
            int[] finished = {0};
            // The balloons list keeps growing across runs, so each run's balloons come after the
            // ones already there.
            int before = BalloonManager.balloons.size();
            BalloonManager.init(a, a.findViewById(R.id.activity_game), null, (ok, text) -> finished[0]++);
            BalloonManager.start();
            // Idles at most 400 steps of 50 ms, 20 s in all, stopping early once the finish
            // callback has run.
            for (int i = 0; i < 400 && finished[0] == 0; i++) idle(50);
            var balloons = BalloonManager.balloons.subList(before, before + 20);
            float risen = balloons.get(0).getTranslationY();
            assertTrue(risen < 0);
            // Every balloon of the run has risen by the same amount.
            balloons.forEach(b -> assertEquals(risen, b.getTranslationY(), 0));
            for (int i = 0; i < 20; i += 5)
                assertEquals(5, balloons.subList(i, i + 5).stream().map(View::getX).distinct().count());
            pass(3000);
            // The finish callback runs exactly once per run, even after 3 s more.
            assertEquals(1, finished[0]);
        }
    }
}
