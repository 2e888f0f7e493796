/*
 * Covers the main screen's side paths: the math question guarding the store, the store with
 * billing unavailable or a purchase owned, and the back-key exit dialog. It also covers the rate,
 * share and developer intents, the feedback prompt counted in preferences, and the ad counter with
 * the interstitial. Helpers seed and read preference counters and drain every looper so
 * asynchronous work settles before asserting.
 */
package ns.com.chick;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.PrefsHelper;
import ns.com.germanforkids.R;
import ns.com.germanforkids.billing.BillingManager;

public class MainScreenTest extends ScreenTest {

    static int count(String key) {
        // Counters read with a default of 1 when the key is unset.
        return PrefsHelper.getInt(app(), key, 1);
    }

    /** With no Play Store here, the review request fails. */
    static MainActivity startAtFeedbackCount(int count) {
        // Makes binding to the in-app review service action fail.
        shadowOf(app()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        PrefsHelper.putInt(app(), "Settings_ShowFeedBackCount", count);
        MainActivity main = main();
        // Drains every looper, background ones included, then the main one, so the review request
        // and any dialog that follows are settled.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        idle(0);
        return main;
    }

    static String nextData(Activity from) {
        return shadowOf(from).getNextStartedActivity().getDataString();
    }

    static void back(MainActivity main) {
        // Sends both a down and an up event, as a real back key press does.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static void tapDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle(0);
    }

    @Test
    public void storeOpensBehindTheMathQuestionAndStaysUnpaid() {
        MainActivity main = main();
        tapButton(main, 0);
        // A wrong answer keeps the question open with no option left selected, and starts nothing.
        Dialog question = answer(false);
        assertTrue(question.isShowing());
        for (int id : OPTIONS) assertFalse(question.findViewById(id).isSelected());
        assertNull(shadowOf(main).getNextStartedActivity());
        answer(true);

        // Builds the store from the intent the right answer started.
        RemoveAdActivity store = Robolectric.buildActivity(RemoveAdActivity.class, assertStarted(RemoveAdActivity.class, main)).setup().get();
        TextView status = store.findViewById(R.id.txtStatus);
        String unavailable = store.getString(R.string.remove_ad_billing_unavailable);
        assertEquals(unavailable, status.getText().toString());
        for (int id : new int[]{R.id.btnBuy, R.id.btnRestore}) {
            // Cleared first, so the assert proves each tap wrote the unavailable text again.
            status.setText("");
            store.findViewById(id).performClick();
            assertEquals(unavailable, status.getText().toString());
        }
        assertTrue(AppUtils.isAdActive());
        assertFalse(BillingManager.instance.isPurchased("remove_ads"));
    }

    @Test
    public void ownedRemoveAdsTurnsAdsOffAndUnlocks() {
        network(false);
        RemoveAdActivity store = open(RemoveAdActivity.class, "", false);
        // Paid only here, in the test.
        BillingManager.instance = new BillingManager() {
            public boolean isPurchased(String productId) { return productId.equals("remove_ads"); }
        };
        // Fires the billing event with the stub in place; the instance is reset right after so the
        // stub does not reach other tests.
        store.onBillingEvent();
        BillingManager.instance = null;
        assertFalse(AppUtils.isAdActive());
        assertFalse(AppUtils.isCategoryLocked());
        assertEquals(store.getString(R.string.remove_ad_owned), ((TextView) store.findViewById(R.id.txtStatus)).getText().toString());
    }

    @Test
    public void backKeyAsksBeforeOkEndsTheApp() {
        MainActivity main = main();
        back(main);
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_page_title), ((TextView) question.findViewById(R.id.popTitle)).getText().toString());
        question.findViewById(R.id.btnCancel).performClick();
        assertFalse(question.isShowing());
        assertFalse(main.isFinishing());

        // With the child lock off, the next back press brings up the dialog whose OK ends the app.
        PrefsHelper.putBoolean(main, "ChildLockKid", false);
        back(main);
        Dialog exit = ShadowDialog.getLatestDialog();
        // The test JVM must outlive the app's System.exit.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check is allowed, so only the exit call is blocked.
            public void checkPermission(java.security.Permission permission) {}

            public void checkExit(int status) { throw new SecurityException(); }
        });
        try {
            exit.findViewById(R.id.btnOk).performClick();
            // Reached only if OK did not call System.exit.
            fail();
        } catch (SecurityException expected) {
            assertTrue(main.isFinishing());
        } finally {
            // Removes the security manager whatever the outcome.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void buttonsStartIntentsAndEveryNinthStartAsksFeedback() {
        // Starting at count 1 keeps the feedback prompt out of the way of the rate, share and
        // developer buttons.
        MainActivity main = startAtFeedbackCount(1);
        String page = "details?id=" + main.getPackageName();
        tapButton(main, 2);
        assertEquals("market://" + page, nextData(main));
        tapButton(main, 3);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(page));
        tapButton(main, 4);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", nextData(main));

        // At 9 the prompt shows, and declining it leaves the counter at 11.
        startAtFeedbackCount(9);
        tapDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(11, count("Settings_ShowFeedBackCount"));
        main = startAtFeedbackCount(18);
        // At 18, accepting the prompt opens the store page.
        tapDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://" + page, nextData(main));
        Dialog feedback = ShadowDialog.getLatestDialog();
        // At 27 no new prompt appears, so the latest dialog is still the one from 18.
        startAtFeedbackCount(27);
        assertSame(feedback, ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsLoadAndCountOnlyWhileActive() {
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        GameListenActivity game = open(GameListenActivity.class, "animals", false);
        // After the main screen and the game start, the counter is expected at 3; two loadGame
        // calls in a row then add only one.
        assertEquals(3, count("ShowAdsCount"));
        game.loadGame(0, false);
        game.loadGame(0, false);
        assertEquals(4, count("ShowAdsCount"));

        final boolean[] shown = {false};
        // Stub ad that records the show call without displaying anything.
        main.interstitialAd = new InterstitialAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {}

            public void show(Activity activity) { shown[0] = true; }
        };
        // At 9, showAd is expected to show the ad and reset the counter to 0.
        PrefsHelper.putInt(main, "ShowAdsCount", 9);
        main.showAd();
        idle(500);
        assertTrue(shown[0]);
        assertEquals(0, count("ShowAdsCount"));

        // With ads off, a freshly started main screen hides its banner and the counter stays at 0.
        AppUtils.disableAds();
        assertEquals(View.INVISIBLE, main().findViewById(R.id.adView).getVisibility());
        assertEquals(0, count("ShowAdsCount"));
    }
}
