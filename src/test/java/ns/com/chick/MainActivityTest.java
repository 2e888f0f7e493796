/*
 * Starts the main activity, checks that the category grid lists every category from DataLoader
 * with its title, and saves a rendering of the window as a PNG. It then taps the third category to
 * open the game chooser for that category's tag.
 */
package ns.com.chick;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ns.com.chick.fragment.GameChooserDialog;
import ns.com.chick.helper.DataLoader;
import ns.com.chick.model.WordCategory;
import ns.com.germanforkids.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest {

    @Before
    public void setUp() {
        // Every media source reports a 500 ms length and no preparation delay, so sounds end on a
        // known schedule.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void startShowsEveryCategoryAndWritesScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        GridView grid = activity.findViewById(R.id.categoryGridView);
        ArrayList<WordCategory> menus = DataLoader.loadWordCategories();
        assertEquals(menus.size(), grid.getAdapter().getCount());
        for (int i = 0; i < menus.size(); i++) {
            // A null convertView makes the adapter build a fresh view for each position, including
            // ones not on screen.
            View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(menus.get(i).Title, ((TextView) item.findViewById(R.id.txtMenuTitle)).getText().toString());
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Output goes under target relative to the working directory, which is created if needed;
        // the file is overwritten on each run.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Position 2 is the third category; its view, position and id are passed as a real tap
        // would pass them.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        Fragment chooser = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameChooserDialog).findFirst().orElse(null);
        assertEquals(menus.get(2).Tag, chooser.getArguments().getString("tag"));
    }
}
