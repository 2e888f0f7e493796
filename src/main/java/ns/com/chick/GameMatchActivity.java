/*
 * Reads the chosen category and the mix flag from the launching intent, then loads a
 * MatchGameFragment built from them into fragmentContainer, passing a delay of 1000 ms. Tapping
 * the game image hands the same category to startGame. showFragment counts every load it performs,
 * and that count decides when an ad is shown.
 */
package ns.com.chick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ns.com.chick.fragment.MatchGameFragment;
import ns.com.germanforkids.R;

/**
 * Hosts the matching game in fragmentContainer. Each load replaces the current fragment.
 */
public class GameMatchActivity extends BaseAdActivity {

    /**
     * Set from the intent's mixEnabled extra in onCreate and handed to each new fragment; it stays
     * false when the extra is absent.
     */
    public Boolean mixEnabled = false;
    /**
     * Holds the SelectedMenu extra; getStringExtra gives null when the intent lacks it, and that
     * null then reaches newInstance.
     */
    String selectedMenu = "";

    public ImageView gameImage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_game_match;
    }

    @Override
    public boolean isMainScreen() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "Eşleştirme Oyunu";
    }

    /**
     * Never reset, so the count runs over every load made during this activity's lifetime.
     */
    int clickCount = 0;

    /**
     * Skipped while paused. An ad shows on every second load, and the load from onCreate counts
     * as the first.
     */
    public void showFragment(int delay) {
        if (!paused) {
            clickCount++;
            if (clickCount % 2 == 0) {
                showAd();
            }

            FragmentManager fm = getSupportFragmentManager();
            MatchGameFragment fragment = MatchGameFragment.newInstance(selectedMenu, delay, mixEnabled);
            FragmentTransaction fts = fm.beginTransaction();
            fts.replace(R.id.fragmentContainer, fragment, "HELLO");
            // commit only schedules the transaction, so the new fragment is attached on a later
            // pass of the main loop rather than at once.
            fts.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent currentIntent = getIntent();
        selectedMenu = currentIntent.getStringExtra("SelectedMenu");
        mixEnabled = currentIntent.getBooleanExtra("mixEnabled", false);

        gameImage = findViewById(R.id.imgGame);

        gameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame(selectedMenu);
            }
        });

        // This first load makes the count 1, so it shows no ad; 1000 is the delay handed to the
        // fragment.
        showFragment(1000);
    }
}
