/*
 * Follows app foreground and visibility using activity lifecycle callbacks. It counts resumed and
 * started activities, and the app counts as visible while any activity is started. When visibility
 * flips, menu music is stopped or restarted, except while the latest activity is SplashActivity.
 * The single instance is created lazily in getInstance. It receives callbacks only after it is
 * registered through registerActivityLifecycleCallbacks.
 */
package ns.com.chick.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static AppLifecycleHandler instance;

    private boolean inForeground = false, visible = false;
    /**
     * Holds the activity from the most recent callback of any kind, including destroy. setVisible
     * reads it to find out which screen caused the change.
     */
    public Activity currentActivity;
    private int resumedCount;

    private int startedCount;

    public static AppLifecycleHandler getInstance() {
        if (instance == null) {
            instance = new AppLifecycleHandler();
        }
        return instance;
    }

    private AppLifecycleHandler() {
    }

    @Override
    public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

        currentActivity = activity;

        // While switching between two activities, the old one pauses before the new one resumes.
        // The count briefly drops to 0, so foreground flips to false and back to true.
        resumedCount--;

        Log.w("AppLifecycleHandler", "onActivityPaused -> application is in foreground: " + (resumedCount > 0) + " (" + activity.getClass() + ")");

        setForeground(resumedCount > 0);
    }

    @Override
    public void onActivityResumed(Activity activity) {

        currentActivity = activity;

        resumedCount++;

        Log.w("AppLifecycleHandler", "onActivityResumed -> application is in foreground: " + (resumedCount > 0) + " (" + activity.getClass() + ")");

        setForeground(resumedCount > 0);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {

        currentActivity = activity;

        startedCount++;

        Log.w("AppLifecycleHandler", "onActivityStarted -> application is visible: " + (startedCount > 0) + " (" + activity.getClass() + ")");

        setVisible(startedCount > 0);
    }

    @Override
    public void onActivityStopped(Activity activity) {

        currentActivity = activity;

        // Started is counted instead of resumed because the new activity starts before the old one
        // stops. During a switch the count goes 1 → 2 → 1, so visibility, and the music, stays on.
        startedCount--;

        Log.w("AppLifecycleHandler", "onActivityStopped -> application is visible: " + (startedCount > 0) + " (" + activity.getClass() + ")");

        setVisible(startedCount > 0);
    }

    private void setForeground(boolean bForeground) {

        // Only an actual change is recorded and logged; repeated values are ignored.
        if (inForeground == bForeground) {
            return;
        }
        inForeground = bForeground;

        Log.w("AppLifecycleHandler", "App In Foreground Changed -> application is in foreground: " + inForeground);
    }

    private void setVisible(boolean bVisible) {
        if (visible == bVisible) {
            return;
        }
        visible = bVisible;

        Log.w("AppLifecycleHandler", "App Visiblility Changed -> application is visible: " + visible);

        // The class name text looks like "class …SplashActivity", so a substring match skips music
        // changes for that screen. The start and stop callbacks always set currentActivity before
        // calling here, so it is set.
        if(!currentActivity.getClass().toString().contains("SplashActivity")){
            if (!visible) {
                BackgroundMusic.stop();
            } else {
                BackgroundMusic.playMenuMusicIfEnabled();
            }
        }
    }
}
