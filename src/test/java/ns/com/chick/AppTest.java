package ns.com.chick;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import ns.com.chick.helper.BackgroundMusic;

/**
 * Common set-up for the app's Robolectric tests: media that plays for 500 ms, and helpers to
 * open a screen for a category and to let time pass on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        BackgroundMusic.player = null;
        BackgroundMusic.started = false;
    }

    static <T extends BaseAdActivity> T open(Class<T> type, String tag, boolean mix) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("SelectedMenu", tag).putExtra("mixEnabled", mix);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment current(BaseAdActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ns.com.germanforkids.R.id.fragmentContainer);
    }
}
