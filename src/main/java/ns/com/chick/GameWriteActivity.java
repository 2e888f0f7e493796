/*
 * Loads the writing game from the launching intent's category and mix flag. onCreate makes the
 * game image call startGame and then loads with delay 1000. loadGame skips everything while paused
 * is true. Otherwise it shows an ad on every second load, builds a new GameWriteFragment, keeps it
 * in currentFragment, and replaces the container's content.
 */
package ns.com.chick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ns.com.chick.fragment.GameWriteFragment;
import ns.com.germanforkids.R;

/**
 * Hosts the writing game in fragmentContainer. currentFragment keeps the last GameWriteFragment that
 * was created.
 */
public class GameWriteActivity extends BaseAdActivity {

    public Boolean mixEnabled = false;
    String selectedMenu = "";
    public Boolean unusedFlag=false;

    public ImageView gameImage;
    /**
     * Overwritten on each load that runs, so it keeps the previous fragment after a load skipped
     * while paused.
     */
    GameWriteFragment currentFragment;
    public boolean pending;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_game_write;
    }

    @Override
    public boolean isMainScreen() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "Yazma Oyunu";
    }

    /**
     * Counts loads that ran. For example, the first load makes it 1 (no ad) and the second makes
     * it 2 (ad).
     */
    int clickCount = 0;

    public void loadGame(int delay, Boolean mix) {
        if (!paused) {
            clickCount++;
            if (clickCount % 2 == 0) {
                showAd();
            }

            FragmentManager fm = getSupportFragmentManager();
            // Stored before the transaction commits; the fragment is attached asynchronously, so
            // it may not have a view yet when this method returns.
            currentFragment = GameWriteFragment.newInstance(selectedMenu, delay, mix);
            FragmentTransaction fts = fm.beginTransaction();
            fts.replace(R.id.fragmentContainer, currentFragment, "HELLO");
            fts.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent currentIntent = getIntent(); // get intent data if any passed
        // Null when the extra is missing; passed as is to the fragment and to startGame.
        selectedMenu = currentIntent.getStringExtra("SelectedMenu");
        mixEnabled = currentIntent.getBooleanExtra("mixEnabled", false);

        gameImage = findViewById(R.id.imgGame);

        gameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame(selectedMenu);
            }
        });

        loadGame(1000, mixEnabled);
    }
}
