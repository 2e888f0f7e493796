/*
 * Checks that the main screen plays exactly one menu-track player and that none is still playing
 * once a listening game has started. Every MediaPlayer made during the test is collected by a
 * create listener, and menuPlayersPlaying counts the collected ones.
 */
package ns.com.chick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import ns.com.germanforkids.R;

public class MenuMusicTest extends ScreenTest {

    final List<MediaPlayer> players = new ArrayList<>();

    long menuPlayersPlaying() {
        // A player counts only if its source is the menu track and its shadow is STARTED, so other
        // sounds and stopped players are left out.
        return players.stream().filter(p -> shadowOf(p).getSourceResId() == R.raw.menu_background
                && shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).count();
    }

    @Test
    public void oneMenuPlayerOnTheMainScreenAndNoneInAGame() {
        // The menu track loops: a long one keeps the looper from flooding.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Set before the activity is built, so the player made while the main screen starts is
        // collected too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        network(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        assertEquals(1, menuPlayersPlaying());

        // Opens the chooser for grid item 2 and taps the second game in its panel.
        panel(tapCategory(main.get(), 2)).getChildAt(1).performClick();
        // Follows the platform order: the menu pauses, the game is set up, then the menu stops.
        main.pause();
        Robolectric.buildActivity(GameListenActivity.class, assertStarted(GameListenActivity.class, main.get())).setup();
        main.stop();
        idle(0);
        assertEquals(0, menuPlayersPlaying());
    }
}
