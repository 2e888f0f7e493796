/*
 * Checks the game chooser, the category lock and the settings screen using helpers from
 * ScreenTest. The chooser lists a game icon for each game in the category, shows the mix label in
 * red or green, and starts the picked game with the category and the mix flag. Offline with ads,
 * every game except learn is locked and leads to the remove-ads store. Settings are stored as soon
 * as a switch or the language changes, and the main screen reflects them.
 */
package ns.com.chick;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import ns.com.chick.fragment.GameChooserDialog;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.BackgroundMusic;
import ns.com.chick.helper.PrefsHelper;
import ns.com.chick.model.WordCategory;
import ns.com.germanforkids.R;

public class GameChooserAndSettingsTest extends ScreenTest {

    /**
     * Red means mix is off and green means it is on, as the tests below check.
     */
    static int mixLabelColor(GameChooserDialog chooser) {
        return ((TextView) chooser.getView().findViewById(R.id.mixLabel)).getCurrentTextColor();
    }

    @Test
    public void wordCategoryListsAllGamesAndStartsOneWithTheSwitch() {
        network(true);
        MainActivity main = main();
        // Position 2 is the animals category: its image is menu_animals and the game started from
        // it gets animals.
        GameChooserDialog chooser = tapCategory(main, 2);
        assertEquals("menu_animals", image(chooser.getView(), R.id.imgCategory));
        assertEquals(Arrays.asList("icon_learn", "icon_listen", "icon_look", "icon_game_match", "icon_same", "icon_memory", "icon_write"), items(chooser));
        assertEquals(app().getColor(R.color.RedColor), mixLabelColor(chooser));
        chooser.getView().findViewById(R.id.mixSwitch).performClick();
        assertEquals(app().getColor(R.color.GreenColor), mixLabelColor(chooser));
        // The third item is look, so GameLookActivity starts with the mix flag the switch just
        // turned on.
        panel(chooser).getChildAt(2).performClick();
        Intent started = assertStarted(GameLookActivity.class, main);
        assertEquals("animals", started.getStringExtra("SelectedMenu"));
        assertTrue(started.getBooleanExtra("mixEnabled", false));
    }

    @Test
    public void alphabetFromAGameHasNoLookMatchingOrWriteAndNoLockAndMixSaved() {
        // A stored mix setting turns the label green without the switch being touched.
        PrefsHelper.putBoolean(app(), "Settings_MixEnabled", true);
        network(false);
        GameListenActivity game = open(GameListenActivity.class, "alphabet", false);
        game.findViewById(R.id.imgGame).performClick();
        idle(0);
        GameChooserDialog chooser = chooser(game);
        // Alphabet leaves out look, matching and write.
        assertEquals(Arrays.asList("icon_learn", "icon_listen", "icon_same", "icon_memory"), items(chooser));
        assertEquals(app().getColor(R.color.GreenColor), mixLabelColor(chooser));
    }

    @Test
    public void lockedGamesOpenTheStoreBehindTheMathQuestion() {
        network(false);
        MainActivity main = main();
        GameChooserDialog chooser = tapCategory(main, 3);
        // Offline with ads, one learn item is followed by six lock icons.
        assertEquals("[icon_learn" + ", icon_sale_lock".repeat(6) + "]", items(chooser).toString());
        panel(chooser).getChildAt(4).performClick();
        // Answering correctly closes the question dialog and opens the store.
        assertFalse(answer(true).isShowing());
        assertStarted(RemoveAdActivity.class, main);
    }

    @Test
    public void networkLocksOnlyOfflineWithAdsAndNeverAlphabetOrNumbers() {
        network(true);
        // Online, a category is open. Offline it is locked, except alphabet and numbers. Once ads
        // are off, being offline no longer locks it.
        assertFalse(WordCategory.IsLockedCategory("animals"));
        network(false);
        assertTrue(WordCategory.IsLockedCategory("animals"));
        assertFalse(WordCategory.IsLockedCategory("alphabet"));
        assertFalse(WordCategory.IsLockedCategory("numbers"));
        AppUtils.disableAds();
        network(false);
        assertFalse(WordCategory.IsLockedCategory("colors"));
    }

    @Test
    public void settingsSaveAtOnceAndSwitchedOffGamesLeaveTheChooser() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        // With default settings, music starts together with the main screen.
        assertNotNull(BackgroundMusic.player);
        tapButton(main.get(), 1);
        answer(true);
        Intent intent = assertStarted(SettingsActivity.class, main.get());
        // main is paused before the settings screen starts and stopped after it, which is the
        // order Android uses when one activity covers another.
        main.pause();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        main.stop();
        SettingsActivity activity = settings.get();

        int[] ids = {R.id.switchMusic, R.id.switchMix, R.id.switchChildLock, R.id.switchListen, R.id.switchLook,
                R.id.switchMatching, R.id.switchSame, R.id.switchMemory, R.id.switchWrite};
        for (int i = 0; i < ids.length; i++) {
            CompoundButton view = activity.findViewById(ids[i]);
            // Every switch starts on except mix at index 1. Each click flips its switch, so mix
            // ends on and all the others, child lock included, end off.
            assertEquals(i != 1, view.isChecked());
            view.performClick();
        }
        assertFalse(AppUtils.isChildLockEnabled());

        Spinner spinner = activity.findViewById(R.id.spinnerLanguage);
        // With no language stored, position 1 is selected; position 2 is German, shown with the
        // germany image.
        assertEquals(1, spinner.getSelectedItemPosition());
        View row = spinner.getAdapter().getDropDownView(2, null, spinner);
        assertEquals("Deutsch", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertEquals("germany", image(row, R.id.imageView));
        spinner.setSelection(2);
        idle(0);
        assertEquals("de", PrefsHelper.getString(activity, "Settings_Language", "en"));
        // Picking a language stores its code and changes the app's locale at once.
        assertEquals("de", app().getResources().getConfiguration().locale.getLanguage());

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
        settings.pause();
        main.restart().resume();
        settings.stop().destroy();
        idle(0);
        // With music switched off, returning to main leaves no player.
        assertNull(BackgroundMusic.player);
        GameChooserDialog chooser = tapCategory(main.get(), 2);
        // With every game switch off, the chooser offers only learn, and the mix switch shows the
        // stored on value.
        assertEquals(Collections.singletonList("icon_learn"), items(chooser));
        assertTrue(((CompoundButton) chooser.getView().findViewById(R.id.mixSwitch)).isChecked());
    }

    @Test
    public void pickedLanguageShowsOnTheNextScreen() {
        // With child lock off, the settings button opens settings without a question being
        // answered first.
        PrefsHelper.putBoolean(app(), "ChildLockKid", false);
        MainActivity main = main();
        tapButton(main, 1);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, assertStarted(SettingsActivity.class, main)).setup().get();
        ((Spinner) settings.findViewById(R.id.spinnerLanguage)).setSelection(2);
        idle(0);
        // The bar above the category grid is the first child of the grid's parent; a new main
        // screen must show its five labels in German.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main().findViewById(R.id.categoryGridView).getParent()).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) texts.add(((TextView) bar.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("Keine Werbung", "Einstellungen", "Bewerten", "Teilen", "Weitere Apps"), texts);
    }
}
