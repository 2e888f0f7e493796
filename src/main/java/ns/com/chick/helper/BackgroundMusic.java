/*
 * Keeps one app-wide MediaPlayer in static state for background music. play creates it from a raw
 * resource and registers a prepared callback that starts it and sets started. stop halts and
 * releases it and clears both fields. playMenuMusicIfEnabled starts the menu track only when the
 * stored preference allows it and no player exists yet.
 */
package ns.com.chick.helper;

import android.media.MediaPlayer;

import ns.com.chick.Application;
import ns.com.chick.model.AppSettingsData;
import ns.com.germanforkids.R;

public class BackgroundMusic {
    public static MediaPlayer player;
    /**
     * Set only from the prepared callback and reset by stop, so it can stay false while player is
     * already non-null.
     */
    public static boolean started;

    public static void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            started = false;
        }
    }

    /**
     * A null listener makes the track loop. A non-null listener is called once playback ends.
     */
    public static void play(int id, MediaPlayer.OnCompletionListener listener) {
        player = MediaPlayer.create(Application.getAppContext(), id);
        if (listener != null) {
            player.setOnCompletionListener(listener);
        } else {
            player.setLooping(true);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                started = true;
            }
        });
    }

    /**
     * The preference defaults to true, so music plays when the setting has never been stored.
     */
    public static void playMenuMusicIfEnabled() {
        boolean pref = PrefsHelper.getBoolean(Application.getAppContext(), AppSettingsData.BackMusicEnabled, true);

        // Skips playing while the shared player exists, even before onPrepared has started it, so
        // a second copy is not layered on top.
        if (pref && BackgroundMusic.player != null)
            pref = false;
        if (pref)
            BackgroundMusic.play(R.raw.menu_background, null);
    }
}
