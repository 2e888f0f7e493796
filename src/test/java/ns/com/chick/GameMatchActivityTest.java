/*
 * Drives the match game by sending raw touch events to the line view laid over a five-row panel,
 * each row holding a picture on the left and a word on the right. Helpers turn rows into pixel
 * coordinates and find, by drawable name and word text, the row whose word belongs to a picture. A
 * drop on a wrong word is expected to remove the line, and a drop on the right word leaves it
 * completed.
 */
package ns.com.chick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import ns.com.chick.controls.DrawLineView;
import ns.com.chick.fragment.GameChooserDialog;
import ns.com.chick.model.LineDto;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;
import ns.com.germanforkids.R;

/**
 * A fixed screen size and density keep the pixel positions the helpers compute stable between
 * runs.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameMatchActivityTest extends AppTest {

    private GameMatchActivity activity;
    private ViewGroup panel;
    private DrawLineView lines;

    /**
     * Must run first in each test: it opens the game and caches the panel and line view that the
     * other helpers read.
     */
    private void start(String tag) {
        activity = open(GameMatchActivity.class, tag, false);
        panel = current(activity).getView().findViewById(R.id.panel);
        lines = current(activity).getView().findViewById(R.id.drawLineView);
        assertEquals(5, panel.getChildCount());
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all zero; only the action and coordinates
        // matter to the line view.
        lines.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Vertical middle of a row in panel coordinates, e.g. a row from 200 to 300 gives 250.
     */
    private float midY(int row) {
        View view = panel.getChildAt(row);
        return (view.getTop() + view.getBottom()) / 2f;
    }

    private float wordX() {
        // Ten pixels inside the word area of the first row; the rows share this column, so it
        // serves every row.
        return panel.getChildAt(0).findViewById(R.id.panelAnswer).getLeft() + 10;
    }

    /**
     * Returns whatever line the view kept, which is null after a rejected drop.
     */
    private LineDto drag(int picture, int wordRow) {
        touch(MotionEvent.ACTION_DOWN, 10, midY(picture));
        touch(MotionEvent.ACTION_MOVE, wordX(), midY(wordRow));
        touch(MotionEvent.ACTION_UP, wordX(), midY(wordRow));
        return lines.getLastLine();
    }

    /** The row whose word belongs to the picture in row {@code picture}. */
    private int wordRowOf(int picture, String tag) {
        ImageView image = panel.getChildAt(picture).findViewById(R.id.imgQuestion);
        // getResourceEntryName yields the drawable's name to match against each word's Image; the
        // Value check picks the row among words sharing an image.
        String name = activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
        for (Word word : WordModel.getWordModel(tag).Words) {
            for (int row = 0; row < 5; row++) {
                TextView text = panel.getChildAt(row).findViewById(R.id.txtAnswer);
                if (word.Image.equals(name) && text.getText().toString().equals(word.Value)) return row;
            }
        }
        throw new AssertionError("no word for " + name);
    }

    @Test
    public void everyPictureOnItsWordStartsANewRoundAndAWrongDropRemovesTheLine() {
        start("animals");
        int right = wordRowOf(0, "animals");
        // (right + 1) % 5 is always another row, e.g. right 4 gives 0.
        assertNull(drag(0, (right + 1) % 5));

        for (int picture = 0; picture < 5; picture++) {
            LineDto line = drag(picture, wordRowOf(picture, "animals"));
            assertTrue(line.isCompleted());
            assertEquals(midY(wordRowOf(picture, "animals")), line.getStopY(), 0.5f);
        }
        Object round = current(activity);
        // After 600 ms the round is still the same; only after 1200 ms in all is it replaced.
        idle(600);
        assertSame(round, current(activity));
        idle(600);
        assertNotSame(round, current(activity));
        assertEquals(5, ((ViewGroup) current(activity).getView().findViewById(R.id.panel)).getChildCount());

        activity.findViewById(R.id.imgGame).performClick();
        idle(0);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GameChooserDialog));
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLineStartsOnlyOnAFreePictureEndsClampedAndAWrongDropFreesThePicture() {
        start("colors");
        touch(MotionEvent.ACTION_DOWN, wordX(), midY(2));
        assertNull(lines.getLastLine());

        touch(MotionEvent.ACTION_DOWN, 10, midY(2));
        LineDto line = lines.getLastLine();
        assertNotNull(line);
        // The line starts a fifth of the panel width less five pixels from the left, e.g. 195 for
        // a 1000-pixel panel, at the row's middle.
        assertEquals(panel.getWidth() * 0.2f - 5, line.getStartX(), 0.5f);
        assertEquals(midY(2), line.getStartY(), 0.5f);
        // Moving past the right edge and above the panel clamps the end to the word column's left
        // edge and the first row's top.
        touch(MotionEvent.ACTION_MOVE, panel.getWidth(), -50);
        assertEquals(wordX() - 10, line.getStopX(), 1);
        assertEquals(panel.getChildAt(0).getTop(), line.getStopY(), 0.5f);
        touch(MotionEvent.ACTION_MOVE, 100, panel.getHeight());
        assertEquals(100, line.getStopX(), 0.5f);
        assertEquals(panel.getChildAt(4).getBottom(), line.getStopY(), 0.5f);

        int right = wordRowOf(2, "colors");
        touch(MotionEvent.ACTION_UP, wordX(), midY((right + 1) % 5));
        // The wrong drop frees the picture, so the same picture can start the right drag next.
        assertNull(lines.getLastLine());
        assertTrue(drag(2, right).isCompleted());

        line = lines.getLastLine();
        // A new down on a matched picture starts nothing, and the kept line with its snapped end
        // stays as it was.
        touch(MotionEvent.ACTION_DOWN, 10, midY(2));
        touch(MotionEvent.ACTION_MOVE, 100, midY(0));
        assertSame(line, lines.getLastLine());
        assertEquals(wordX() - 10, line.getStopX(), 1);
        assertEquals(midY(right), line.getStopY(), 0.5f);
    }
}
