/*
 * Hosts the find-same-pictures game in fragmentContainer. onCreate reads the category and mix flag
 * from the launching intent and makes the game image call startGame. It then loads a grid of size
 * 4 with delay 1000. The segmented buttons first change the container weight, then reload with
 * size 4 or 5 and delay 500. Each showGame call replaces the fragment, and does nothing while
 * paused is true.
 */
package ns.com.chick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ns.com.chick.fragment.GameFindSameFragment;
import ns.com.germanforkids.R;

public class GameFindSameActivity extends BaseAdActivity {
    /**
     * Read from the "mixEnabled" intent extra, defaulting to false, and passed unchanged to every
     * new fragment.
     */
    public Boolean mixEnabled = false;
    String selectedMenu = "";
    public Boolean unusedFlag=false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_game_find_same;
    }

    @Override
    public boolean isMainScreen() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "Aynı Resimleri Bulma Oyunu";
    }

    /**
     * Counts loads that actually ran since this activity was created; loads skipped while paused
     * do not count.
     */
    int clickCount = 0;

    public void showGame(int gridSize, int delay) {
        if (!paused) {
            clickCount++;
            // Even counts show an ad. For example, the load from onCreate makes the count 1 (no
            // ad), and the first button tap makes it 2 (ad).
            if (clickCount % 2 == 0) {
                showAd();
            }

            FragmentManager fm = getSupportFragmentManager();
            GameFindSameFragment fragment = GameFindSameFragment.newInstance(selectedMenu, mixEnabled, gridSize, delay);
            FragmentTransaction fts = fm.beginTransaction();
            // Replace drops whatever fragment the container held, so each tap starts a fresh game
            // instead of stacking games.
            fts.replace(R.id.fragmentContainer, fragment, "HELLO");
            fts.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent currentIntent = getIntent(); // get intent data if any passed
        // Null if the intent has no "SelectedMenu" extra; it is passed on as is to newInstance and
        // startGame.
        selectedMenu = currentIntent.getStringExtra("SelectedMenu");
        mixEnabled = currentIntent.getBooleanExtra("mixEnabled", false);

        ImageView gameImage = findViewById(R.id.imgGame);

        gameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame(selectedMenu);
            }
        });

        final LinearLayout container = findViewById(R.id.fragmentContainer);

        SegmentedButtonGroup bg = findViewById(R.id.segmentedButtonGroup);
        bg.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                // Position 0 pairs the mid weight with grid size 4; any other position pairs the
                // big weight with grid size 5.
                if (position == 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                    params.weight = getResources().getInteger(R.integer.mid_weight);
                    showGame(4, 500);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                    params.weight = getResources().getInteger(R.integer.big_weight);
                    showGame(5, 500);
                }
            }
        });

        // The first load uses delay 1000, while the button reloads use 500.
        showGame(4, 1000);
    }
}
