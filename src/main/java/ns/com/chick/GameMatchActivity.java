package ns.com.chick;

import android.content.Intent;
import android.os.Bundle;

import ns.com.chick.fragment.MatchGameFragment;
import ns.com.germanforkids.R;

/**
 * Hosts the matching game in fragmentContainer. Each load replaces the current fragment.
 */
public class GameMatchActivity extends BaseAdActivity {

    public Boolean mixEnabled = false;
    String selectedMenu = "";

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

            MatchGameFragment fragment = MatchGameFragment.newInstance(selectedMenu, delay, mixEnabled);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment, "HELLO").commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent currentIntent = getIntent();
        selectedMenu = currentIntent.getStringExtra("SelectedMenu");
        mixEnabled = currentIntent.getBooleanExtra("mixEnabled", false);

        findViewById(R.id.imgGame).setOnClickListener(v -> startGame(selectedMenu));

        showFragment(1000);
    }
}
