/*
 * Callback that SoundPlayer invokes when a loaded sound finishes playing.
 */
package ns.com.chick.helper;

public interface PlaybackFinishListener {
    void onFinished();

}
