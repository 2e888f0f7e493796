/*
 * Walks the learn screen: the pager with its row of dot indicators, the next and back buttons, and
 * the selector that swaps to a grid of the category's words and back. A second test calls goToPage
 * directly to show that paging past the last word wraps to the first and that a negative index
 * leaves the page unchanged.
 */
package ns.com.chick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import ns.com.chick.fragment.LearnListFragment;
import ns.com.chick.fragment.LearnPagerFragment;
import ns.com.chick.model.WordModel;
import ns.com.germanforkids.R;

public class LearnActivityTest extends AppTest {

    /**
     * Reads the drawable id of the dot at one position in the indicator list. The item must be
     * laid out, since findViewByPosition only finds attached views.
     */
    private static int dotImage(LearnPagerFragment pager, int position) {
        RecyclerView dots = pager.getView().findViewById(R.id.recycView);
        ImageView dot = dots.getLayoutManager().findViewByPosition(position).findViewById(R.id.imgCircle);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesOnAndBackThenSwitchesToTheListAndBack() {
        LearnActivity activity = open(LearnActivity.class, "animals", false);
        // Runs the main looper 300 ms so the pager fragment is in place before it is cast.
        idle(300);
        LearnPagerFragment pager = (LearnPagerFragment) current(activity);
        assertEquals(0, pager.viewPager.getCurrentItem());
        assertEquals(R.drawable.circle_full, dotImage(pager, 0));

        pager.getView().findViewById(R.id.imgNextButton).performClick();
        idle(0);
        assertEquals(1, pager.viewPager.getCurrentItem());
        // The filled dot follows the current page, so page 0's dot turns empty.
        assertEquals(R.drawable.circle_empty, dotImage(pager, 0));
        assertEquals(R.drawable.circle_full, dotImage(pager, 1));

        pager.getView().findViewById(R.id.imgBackButton).performClick();
        idle(0);
        assertEquals(0, pager.viewPager.getCurrentItem());

        activity.findViewById(R.id.imgListSelector).performClick();
        idle(0);
        assertTrue(current(activity) instanceof LearnListFragment);
        GridView grid = current(activity).getView().findViewById(R.id.categoryGridView);
        assertEquals(WordModel.getWordModel("animals").Words.size(), grid.getAdapter().getCount());
        // While the list is shown, the selector shows the list icon.
        assertEquals(R.drawable.icon_learn_list, shadowOf(((ImageView) activity.findViewById(R.id.imgListSelector)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.imgListSelector).performClick();
        idle(300);
        assertTrue(current(activity) instanceof LearnPagerFragment);
    }

    @Test
    public void goToPageWrapsAtTheEndAndIgnoresIndexesBelowZero() {
        LearnActivity activity = open(LearnActivity.class, "numbers", false);
        idle(300);
        LearnPagerFragment pager = (LearnPagerFragment) current(activity);
        int count = WordModel.getWordModel("numbers").Words.size();

        pager.goToPage(count - 1);
        assertEquals(count - 1, pager.viewPager.getCurrentItem());
        // A next tap on the last page wraps to page 0 without any idle.
        pager.getView().findViewById(R.id.imgNextButton).performClick();
        assertEquals(0, pager.viewPager.getCurrentItem());

        pager.getView().findViewById(R.id.imgBackButton).performClick();
        // After a back tap from page 0, index -1 is expected to leave the pager on page 0 with the
        // same fragment shown.
        pager.goToPage(-1);
        assertEquals(0, pager.viewPager.getCurrentItem());
        assertSame(pager, current(activity));
    }
}
