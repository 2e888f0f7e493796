/*
 * Base activity that gives each screen its layout, banner and interstitial ads, analytics, review
 * prompts, volume keys and background music. onCreate sets the subclass layout, counts starts
 * toward a review prompt, then loads ads and may show an interstitial. onResume reloads ads,
 * registers the activity with the Application as current, and starts or stops music depending on
 * isMainScreen. Two PrefsHelper counters persist across starts: ShowAdsCount gates interstitials
 * and Settings_ShowFeedBackCount gates review prompts. The interstitialAd field and the destroyed
 * flag link lifecycle callbacks with the asynchronous ad callbacks.
 */
package ns.com.chick;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import ns.com.chick.fragment.GameChooserDialog;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.BackgroundMusic;
import ns.com.chick.helper.PrefsHelper;
import ns.com.germanforkids.R;

public abstract class BaseAdActivity extends AppCompatActivity {
    public AdView adView;
    public ImageView backImageView;
    protected Application app;
    InterstitialAd interstitialAd;
    int adsCount;
    public Boolean destroyed = false;
    public boolean paused;
    public boolean soundEnabled;
    public View sidePanel;
    private AudioManager audioManager;
    private ReviewManager reviewManager;

    /**
     * Passed to setContentView in onCreate, so every view looked up afterwards comes from this
     * layout.
     */
    protected abstract int getLayoutResId();

    /**
     * Used as the Firebase Analytics event name logged on each onCreate.
     */
    protected abstract String getTitleText();
    public interface Callback {
        void onConfirm();
    }

    /**
     * Asks Play for a ReviewInfo asynchronously and starts the in-app review flow with it, or
     * shows the custom feedback dialog when the request fails.
     */
    public void requestReview() {
        com.google.android.play.core.tasks.Task<ReviewInfo> request = reviewManager
                .requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                // We can get the ReviewInfo object

                com.google.android.play.core.tasks.Task<Void> flow = reviewManager.launchReviewFlow(BaseAdActivity.this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // the result of the review flow is not used
                });
            } else {
                // fall back to the in-app feedback dialog
                showFeedbackDialog();
            }
        });
    }


    /**
     * Opens the store page through the market URI and falls back to the web URL when no installed
     * app handles that URI.
     */
    public void Feedback_Click(View view) {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void Other_App_Click(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
    }

    /**
     * Sends the store link as plain text through an ACTION_SEND intent, letting the system pick
     * the receiving app.
     */
    public void Share_Click(View view) {
        String appPackageName = getPackageName();

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Hey check out my app at: https://play.google.com/store/apps/details?id=" + appPackageName);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Shows the game chooser dialog built for the given tag, added under an empty fragment tag.
     */
    public void startGame(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        GameChooserDialog dialog = GameChooserDialog.newInstance(tag);
        dialog.show(fm, "");
    }

    /**
     * Positive button opens the store and stores a decision of true, which stops
     * countFeedbackPrompt from asking again. Negative button bumps the start counter once more: a
     * stored 10 becomes 11, so the next multiple of nine comes one start sooner.
     */
    private void showFeedbackDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.uygulama_destek)
                .setMessage(R.string.feedback_title)
                .setPositiveButton(R.string.feedback_give_point, (dialog, which) ->
                {
                    String appPackageName = Application.getAppContext().getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    PrefsHelper.putBoolean(BaseAdActivity.this, "Settings_ShowFeedBackDecision", true);
                })
                .setNegativeButton(R.string.feedback_later, (dialog, which) ->
                {
                    int feedBackShowCount = PrefsHelper.getInt(BaseAdActivity.this, "Settings_ShowFeedBackCount", 1);
                    PrefsHelper.putInt(BaseAdActivity.this, "Settings_ShowFeedBackCount", feedBackShowCount + 1);
                })
                .setOnDismissListener(dialog -> {
                })
                .show();

    }

    /**
     * Only on API 21 to 25 is the locale forced to the saved Settings_Language value, with "en" as
     * the default; other versions pass the configuration through unchanged.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Lollipop to Nougat MR1 specific
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            String language = PrefsHelper.getString(Application.getAppContext(), "Settings_Language", "en");
            Locale myLocale = new Locale(language);
            overrideConfiguration.setLocale(myLocale);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onBackPressed() {
        // The slide animation is set after super so it replaces the default transition of the
        // finishing activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come first, because loadAds and the findViewById calls below need the inflated
        // layout.
        setContentView(getLayoutResId());
        AppUtils.getSuccessModels();
        AppUtils.getWrongModels();
        app = (Application) getApplicationContext();
        // Created before countFeedbackPrompt, which may call requestReview and so needs
        // reviewManager.
        reviewManager = ReviewManagerFactory.create(this);
        countFeedbackPrompt();
        loadAds();
        showAd();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent(getTitleText(), null);

        //custom back button section
        backImageView = findViewById(R.id.imgBack);
        sidePanel = findViewById(R.id.sidePanel);

        if (backImageView != null) {
            backImageView.setOnClickListener(view -> onBackPressed());
        }

        // onKeyDown relies on this service for the volume keys.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the Application still points at this activity, so a registration by
        // another activity is kept.
        clearStoredActivity();
        if (adView != null) {
            adView.destroy();
        }
        // Read by the delayed interstitial runnable so it skips showing once the activity is gone.
        destroyed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream with the system volume UI and consume the event; all
        // other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

    @Override
    protected void onPause() {
        paused = true;
        clearStoredActivity();

        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // loadAds also requests a fresh interstitial on each resume, replacing the field once it
        // loads.
        loadAds();

        adView = findViewById(R.id.adView);

        // When ads are turned off, the banner is destroyed and hidden rather than resumed.
        if (AppUtils.isAdActive()) {
            if (adView != null) {
                adView.resume();
            }
        } else {
            if (adView != null) {
                adView.destroy();
                adView.setVisibility(View.INVISIBLE);
            }
        }
        // Makes this activity the Application's current one until the matching onPause or
        // onDestroy clears it.
        app.setCurrentActivity(this);

        if (isMainScreen()) {
            BackgroundMusic.playMenuMusicIfEnabled();
        } else {
            BackgroundMusic.stop();
        }
    }

    private void clearStoredActivity() {
        if (this.equals(app.getCurrentActivity())) {
            app.setCurrentActivity(null);
        }
    }

    /**
     * Refreshes the adView reference from the layout, loads the banner when ads are active, and
     * always requests an interstitial asynchronously.
     */
    public void loadAds() {
        adView = findViewById(R.id.adView);

        if (adView != null) {
            if (AppUtils.isAdActive()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else {
                adView.destroy();
                adView.setVisibility(View.INVISIBLE);
            }
        }

        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the field after dismissal stops a shown interstitial from being shown a
                // second time.
                BaseAdActivity.this.interstitialAd = null;
            }
        };

        InterstitialAd.load(this, getString(R.string.ad_interstitial_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The field is only assigned once the asynchronous load completes; a
                        // failed load leaves it as it was.
                        BaseAdActivity.this.interstitialAd = interstitialAd;
                        BaseAdActivity.this.interstitialAd.setFullScreenContentCallback(callback);
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {}
                });

    }

    private void showInterstitialDelayed() {
        Handler handler = new Handler();
        // Waits 500 ms before showing, then resets ShowAdsCount to 0 so the count toward the next
        // interstitial starts over.
        handler.postDelayed(() -> {
            if(!BaseAdActivity.this.destroyed) {
                BaseAdActivity.this.interstitialAd.show(this);
                PrefsHelper.putInt(BaseAdActivity.this, "ShowAdsCount", 0);
            }
        }, 500);
    }

    /**
     * Reads the counter with a default of 1 and stores it plus one. Starting fresh, calls read 1
     * to 9 and the ninth reaches the threshold; after a reset to 0 it takes ten calls. An
     * interstitial is shown only if one has already been assigned to the field when this runs.
     */
    public void showAd() {
        if (AppUtils.isAdActive()) {
            adsCount = PrefsHelper.getInt(BaseAdActivity.this, "ShowAdsCount", 1);
            PrefsHelper.putInt(this, "ShowAdsCount", adsCount + 1);

            Log.d("TAG AdsCount", "Settings_ShowAdsCount = " + adsCount);

            // show an interstitial once the counter has passed eight
            if (adsCount > 8) {
                if (interstitialAd != null) {
                    showInterstitialDelayed();
                }
            }
        }
    }

    /**
     * True makes onResume start the menu music; false stops any playing music.
     */
    public abstract boolean isMainScreen();

    /**
     * Reads the counter before incrementing it, defaulting to 1. For example, a stored 9 prompts
     * and becomes 10, a stored 10 does not, and 18 prompts again. A true decision flag suppresses
     * every prompt.
     */
    public void countFeedbackPrompt() {
        int feedBackShowCount = PrefsHelper.getInt(this, "Settings_ShowFeedBackCount", 1);
        boolean feedbackShowDecision = PrefsHelper.getBoolean(this, "Settings_ShowFeedBackDecision", false);
        PrefsHelper.putInt(this, "Settings_ShowFeedBackCount", feedBackShowCount + 1);

        // ask for a review on every ninth start until the user has decided
        if (feedBackShowCount > 8) {

            if (feedBackShowCount % 9 == 0) {
                if (!feedbackShowDecision) {
                    this.requestReview();
                }
            }
        }
    }
}
