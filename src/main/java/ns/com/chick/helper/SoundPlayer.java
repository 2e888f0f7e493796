/*
 * Plays one sound through a chained builder. The caller sets a name, optionally switches to raw
 * resources and sets a finish listener, then calls load and play. load builds a MediaPlayer from
 * res/raw or from the sounds folder in assets and prepares it synchronously. When playback
 * completes, the listener runs and the player releases itself.
 */
package ns.com.chick.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.widget.Toast;

public class SoundPlayer {
    private Context context;
    private MediaPlayer player;
    private String soundName;
    private PlaybackFinishListener listener;
    private boolean fromRaw;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public static SoundPlayer create(Context context) {
        return new SoundPlayer(context);
    }

    /**
     * Must come after setSoundName and useRawResource, since both are read here. On any failure it
     * prints the stack trace, shows a toast, and still returns this so the chain continues.
     */
    public SoundPlayer load() {
        try {
            player = new MediaPlayer();
            // Release happens inside the completion handler, so a finished player cannot be
            // started again; a new load is needed.
            player.setOnCompletionListener(mp -> {
                if (listener != null)
                    listener.onFinished();

                mp.release();
            });
            AssetFileDescriptor afd;
            if (fromRaw) {
                // Resolves the resource id by name; for example, soundName x is looked up as raw/x
                // in the app package.
                int resourceId = context.getResources().getIdentifier("raw/" + soundName, null, context.getPackageName());
                afd = context.getResources().openRawResourceFd(resourceId);
            } else {
                // The asset path is sounds/<name>.mp3, so names are given without an extension.
                afd = context.getAssets().openFd("sounds/" + soundName + ".mp3");
            }
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            player.prepare();
            afd.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Couldn't load the music, please check your data folder.", Toast.LENGTH_SHORT).show();
        }
        return this;
    }

    public SoundPlayer setSoundName(String soundName) {
        this.soundName = soundName;
        return this;
    }

    public SoundPlayer setListener(PlaybackFinishListener listener) {
        this.listener = listener;
        return this;
    }

    public SoundPlayer play() {
        if (player != null) {
            player.start();
        }
        return this;
    }

    public SoundPlayer useRawResource() {
        fromRaw = true;
        return this;
    }

    /**
     * player is not set to null here, so a later play call would still reach the released
     * instance.
     */
    public void release() {
        if (player != null) {
            player.release();
        }
    }

}
