/*
 * Drives the main screen, the game chooser dialog and the math question through Robolectric. Each
 * helper that acts on the screen runs idle(0) afterwards, so work posted to the main looper is
 * done before the caller asserts. Views are reached by position or id, and started activities are
 * read from the shadow of the activity that started them.
 */
package ns.com.chick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.*;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import ns.com.chick.fragment.GameChooserDialog;
import ns.com.germanforkids.R;

/** Helpers for the main screen, the game chooser and the math question. */
public abstract class ScreenTest extends AppTest {

    /**
     * The three answer views of the math dialog, in the order answer tries them.
     */
    static final int[] OPTIONS = {R.id.txtAnswer1, R.id.txtAnswer2, R.id.txtAnswer3};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup() takes the activity through create, start and resume; idle(0) then runs what those
     * steps posted.
     */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return main;
    }

    static void network(boolean online) {
        // Offline clears the active network; online leaves the shadow's network as it is. Either
        // way the broadcast makes listeners check connectivity again.
        if (!online) shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
    }

    /** Top buttons: 0 remove ads, 1 settings, 2 feedback, 3 share, 4 other apps. */
    static void tapButton(MainActivity main, int index) {
        // The top buttons are the children of the first child of the grid's parent, so this
        // depends on that layout order.
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.categoryGridView).getParent();
        ((ViewGroup) screen.getChildAt(0)).getChildAt(index).performClick();
        idle(0);
    }

    static GameChooserDialog tapCategory(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.categoryGridView);
        // The child at that index is passed as the clicked view, and the position is used as the
        // item id as well.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle(0);
        return chooser(main);
    }

    static GameChooserDialog chooser(BaseAdActivity activity) {
        // findFragmentByTag returns null when no chooser with the tag "" is shown.
        return (GameChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("");
    }

    static String image(View view, int id) {
        // Returns the resource entry name of the drawable the ImageView was created from, so tests
        // compare images by name.
        return app().getResources().getResourceEntryName(shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    static ViewGroup panel(GameChooserDialog chooser) {
        return chooser.getView().findViewById(R.id.gamePanel);
    }

    static List<String> items(GameChooserDialog chooser) {
        ViewGroup panel = panel(chooser);
        List<String> items = new ArrayList<>();
        // One name per panel child, in panel order.
        for (int i = 0; i < panel.getChildCount(); i++) items.add(image(panel.getChildAt(i), R.id.imgMenu));
        return items;
    }

    static Intent assertStarted(Class<?> type, Activity from) {
        // getNextStartedActivity takes the intent off the queue, so a second call looks at the
        // next started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps an option that holds the sum (right) or not, then OK. */
    static Dialog answer(boolean right) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Splitting on runs of non-digits turns "3 + 4 = ?" into ["3", "4"], so sum becomes "7".
        String[] numbers = ((TextView) dialog.findViewById(R.id.txtQuestion)).getText().toString().split("\\D+");
        String sum = String.valueOf(Integer.parseInt(numbers[0]) + Integer.parseInt(numbers[1]));
        for (int id : OPTIONS) {
            TextView option = dialog.findViewById(id);
            // With right true the first option equal to the sum is tapped, otherwise the first
            // that differs; if none fits, OK is pressed with nothing tapped.
            if (option.getText().toString().equals(sum) == right) {
                option.performClick();
                break;
            }
        }
        dialog.findViewById(R.id.btnOk).performClick();
        idle(0);
        return dialog;
    }
}
