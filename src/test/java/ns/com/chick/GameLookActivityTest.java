/*
 * Opens the look game with the category locked and its last argument true. The test expects rounds
 * whose four word tiles each name a numbers word and show that word's text. The right tile is the
 * one whose word image is the drawable shown in the picture. A wrong tap, a too-early right tap
 * and the accepted right tap then lead to a fresh round of the same kind.
 */
package ns.com.chick;

import static org.junit.Assert.assertEquals;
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
import ns.com.chick.helper.AppUtils;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;
import ns.com.germanforkids.R;

public class GameLookActivityTest extends AppTest {

    /**
     * Text tiles in screen order; the helper below reads all four.
     */
    private static final int[] WORDS = {R.id.txtAnswer1, R.id.txtAnswer2, R.id.txtAnswer3, R.id.txtAnswer4};

    /** Mixed look rounds draw only numbers: the rest is locked or alphabet. */
    private static TextView[] mixedWords(View round) {
        TextView[] texts = new TextView[4];
        for (int i = 0; i < 4; i++) {
            texts[i] = round.findViewById(WORDS[i]);
            // The tag is looked up among numbers words only, and the shown text must equal that
            // word's Value.
            Word word = WordModel.getWord((String) texts[i].getTag(), WordModel.getWordModel("numbers").Words);
            assertEquals(word.Value, texts[i].getText().toString());
        }
        return texts;
    }

    @Test
    public void wrongWordThenRightWordLoadsANewMixedRound() {
        // Locks the category before the activity opens, so the first round is already built from
        // the locked state.
        AppUtils.lockCategory();
        GameLookActivity activity = open(GameLookActivity.class, "animals", true);
        Fragment round = current(activity);
        int shown = shadowOf(((ImageView) round.getView().findViewById(R.id.imgAnswer)).getDrawable()).getCreatedFromResId();
        TextView right = null, wrong = null;
        for (TextView text : mixedWords(round.getView())) {
            String image = WordModel.getWord((String) text.getTag(), WordModel.getWordModel("numbers").Words).Image;
            // getIdentifier turns the word's image name into a drawable id, which is compared with
            // the id the picture was created from.
            if (activity.getResources().getIdentifier(image, "drawable", activity.getPackageName()) == shown) right = text;
            else wrong = text;
        }

        wrong.performClick();
        idle(600);
        right.performClick(); // ignored until both sounds have ended
        assertEquals(1, ((ViewGroup) right.getParent()).getChildCount());
        assertEquals(0f, ((View) wrong.getParent()).getAlpha(), 0f);
        idle(500);
        right.performClick();
        assertEquals(2, ((ViewGroup) right.getParent()).getChildCount());
        // The new round is only expected after 1700 ms, longer than the listen game's wait.
        idle(1700);
        assertNotSame(round, current(activity));
        mixedWords(current(activity).getView());

        activity.findViewById(R.id.imgGame).performClick();
        idle(0);
        GameChooserDialog chooser = (GameChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("animals", chooser.getArguments().getString("tag"));
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
