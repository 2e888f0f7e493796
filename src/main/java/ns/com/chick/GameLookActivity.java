/*
 * Hosts the look-and-find game in fragmentContainer. onCreate reads the category and mix flag from
 * the launching intent, makes the game image call startGame, and loads the game with delay 1000.
 * loadGame builds a new GameLookFragment from selectedMenu and its arguments, and replaces the
 * current one. It skips everything while paused is true, and shows an ad on every second load.
 */
package ns.com.chick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ns.com.chick.fragment.GameLookFragment;
import ns.com.germanforkids.R;

public class GameLookActivity extends BaseAdActivity {

    public Boolean mixEnabled = false;
    public String selectedMenu = "";
    public Boolean unusedFlag=false;

    public ImageView gameImage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_game_look;
    }

    @Override
    public boolean isMainScreen() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "Bak ve Bul Oyunu";
    }

    /**
     * Counts loads that ran. For example, the onCreate load makes it 1 (no ad) and the next load
     * makes it 2 (ad).
     */
    int clickCount = 0;

    public void loadGame(int delay, Boolean mix) {
        if (!paused) {
            clickCount++;
            if (clickCount % 2 == 0) {
                showAd();
            }

            FragmentManager fm = getSupportFragmentManager();
            // The mix value comes from the argument, not from the mixEnabled field, so a caller
            // can choose it per load.
            GameLookFragment fragment = GameLookFragment.newInstance(selectedMenu, delay, mix);
            FragmentTransaction fts = fm.beginTransaction();
            fts.replace(R.id.fragmentContainer, fragment, "HELLO");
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
