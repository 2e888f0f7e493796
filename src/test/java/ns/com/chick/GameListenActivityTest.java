/*
 * Plays one listen-game round: it waits for the opening sound, replays it, and sorts the four
 * picture tiles into right and wrong by matching each tile's word to the answer text. It then taps
 * wrong before right and checks the new round, the ad counter and the top bar. Timing rests on
 * idle calls that advance the main looper, so a tap made before a sound has ended is expected to
 * be dropped.
 */
package ns.com.chick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import ns.com.chick.fragment.GameChooserDialog;
import ns.com.chick.gameutil.WordGenerator;
import ns.com.chick.helper.PrefsHelper;
import ns.com.chick.model.WordModel;
import ns.com.germanforkids.R;

public class GameListenActivityTest extends AppTest {

    /**
     * Returns the resource id the image's drawable was inflated from, so icons can be compared by
     * id.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String answerText(BaseAdActivity activity) {
        return ((TextView) current(activity).getView().findViewById(R.id.txtAnswerText)).getText().toString();
    }

    @Test
    public void wrongPictureThenRightPictureLoadsANewRound() {
        // Empties the shared used-word list so words drawn by earlier tests in the same JVM do not
        // shape this round.
        WordGenerator.usedWords.clear();
        GameListenActivity activity = open(GameListenActivity.class, "animals", false);
        Fragment round = current(activity);
        ImageView sound = round.getView().findViewById(R.id.imgSound);
        String answer = answerText(activity);
        // The sound icon is expected on one second in, off 500 ms later, and on again while a
        // tapped replay plays.
        idle(1000);
        assertEquals(R.drawable.icon_sound_on, image(sound));
        idle(500);
        assertEquals(R.drawable.icon_sound_off, image(sound));
        sound.performClick();
        assertEquals(R.drawable.icon_sound_on, image(sound));
        idle(500);

        ImageView right = null, wrong = null;
        for (int id : new int[]{R.id.imgAnswer1, R.id.imgAnswer2, R.id.imgAnswer3, R.id.imgAnswer4}) {
            ImageView tile = round.getView().findViewById(id);
            // A tile's tag names a word in the animals category. The tile whose Value equals the
            // answer text is right; any other becomes wrong, so wrong ends as the last
            // non-matching tile.
            String value = WordModel.getWord((String) tile.getTag(), WordModel.getWordModel("animals").Words).Value;
            if (value.equals(answer)) right = tile; else wrong = tile;
        }
        wrong.performClick();
        idle(600);
        right.performClick(); // ignored until both sounds have ended
        // One child means no mark was added to the right tile yet; the accepted tap below brings
        // it to two.
        assertEquals(1, ((ViewGroup) right.getParent()).getChildCount());
        assertEquals(0f, ((View) wrong.getParent()).getAlpha(), 0f);
        idle(500);
        // Read before the right answer so the new round can be shown to add exactly one.
        int ads = PrefsHelper.getInt(activity, "ShowAdsCount", 1);
        right.performClick();
        assertEquals(2, ((ViewGroup) right.getParent()).getChildCount());
        assertEquals(R.drawable.icon_puzzle, image(wrong));
        idle(1200);
        assertNotSame(round, current(activity));
        assertNotEquals(answer, answerText(activity));
        assertEquals(ads + 1, PrefsHelper.getInt(activity, "ShowAdsCount", 1));

        activity.findViewById(R.id.imgGame).performClick();
        idle(0);
        GameChooserDialog chooser = (GameChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("animals", chooser.getArguments().getString("tag"));
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
