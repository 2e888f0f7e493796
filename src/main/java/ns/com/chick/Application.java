/*
 * Sets up process-wide state when the app process starts. It maps all four typeface families to
 * one font file, stores the application context in a static field for getAppContext, and applies
 * the saved language. It then registers activity lifecycle callbacks and a connectivity receiver.
 * Firebase, mobile ads, analytics and remote config are initialised last. currentActivity holds
 * whatever was last passed to setCurrentActivity; nothing in this class sets it itself.
 */
package ns.com.chick;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

import ns.com.chick.helper.AppLifecycleHandler;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.NetworkChangeReceiver;
import ns.com.germanforkids.helper.FontSetter;

public final class Application extends android.app.Application {

  /**
   * Assigned only in onCreate, so getAppContext returns null if it is called before that point.
   */
  private static Context appContext;
  private Activity currentActivity = null;

  public static Context getAppContext() {
    return Application.appContext;
  }

  public void setCurrentActivity(Activity currentActivity) {
    this.currentActivity = currentActivity;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load by
    // the time onCreate runs.
    MultiDex.install(this);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // All four families get the same file, so text shows that font whichever family a view falls
    // back to.
    FontSetter.setFont(this, "DEFAULT", "comic_sans.ttf");
    FontSetter.setFont(this, "MONOSPACE", "comic_sans.ttf");
    FontSetter.setFont(this, "SERIF", "comic_sans.ttf");
    FontSetter.setFont(this, "SANS_SERIF", "comic_sans.ttf");

    // Assigned before the helper calls below, so getAppContext is already non-null while they run.
    Application.appContext = getApplicationContext();
    AppUtils.applySavedLanguage();

    registerActivityLifecycleCallbacks(AppLifecycleHandler.getInstance());
    // This receiver is registered against the application, and nothing here unregisters it, so it
    // lives as long as the process.
    registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    // Firebase is initialised before initAnalytics and initRemoteConfig run.
    FirebaseApp.initializeApp(this);

    MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

    AppUtils.initAnalytics();
    AppUtils.initRemoteConfig();
  }
}
