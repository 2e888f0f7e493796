package ns.com.chick;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ns.com.chick.fragment.MemoryGameFragment;
import ns.com.germanforkids.R;
import ns.com.chick.helper.BalloonManager;
import ns.com.chick.helper.ResultCallback;

/**
 * Hosts the memory game, which has 3, 4 or 5 grids. It also hosts a touch game on BalloonManager, where
 * touched balloons pop and disappear.
 */
public class GameMemoryActivity extends BaseAdActivity {

    public Boolean mixEnabled = false;
    String selectedMenu = "";
    public Boolean unusedFlag=false;

    public LinearLayout topPanel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_game_memory;
    }

    @Override
    public boolean isMainScreen() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "Hafıza Oyunu";
    }

    int clickCount = 0;

    /**
     * The default of 3 matches segment 0. The value is kept between loads, so the reload after the
     * touch game uses the last chosen size.
     */
    int gridSize = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent currentIntent = getIntent(); // get intent data if any passed
        selectedMenu = currentIntent.getStringExtra("SelectedMenu");
        mixEnabled = currentIntent.getBooleanExtra("mixEnabled", false);

        ImageView gameImage = findViewById(R.id.imgGame);

        gameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame(selectedMenu);
            }
        });

        topPanel = findViewById(R.id.topPanel);

        final LinearLayout container = findViewById(R.id.fragmentContainer);

        SegmentedButtonGroup bg = findViewById(R.id.segmentedButtonGroup);
        bg.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                // Position 0 gives 3 with low weight, 1 gives 4 with mid weight, and any other
                // position gives 5 with big weight.
                if (position == 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                    params.weight = getResources().getInteger(R.integer.low_weight);
                    gridSize = 3;
                } else if (position == 1) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                    params.weight = getResources().getInteger(R.integer.mid_weight);
                    gridSize = 4;
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                    params.weight = getResources().getInteger(R.integer.big_weight);
                    gridSize = 5;
                }

                loadGame();
            }
        });

        loadGame();
    }

    /**
     * Skipped entirely while paused, including the BalloonManager reset and the click count. An ad
     * shows on every second load.
     */
    public void loadGame() {
        if (!paused) {
            BalloonManager.clearBalloons();
            clickCount++;
            if (clickCount % 2 == 0) {
                showAd();
            }

            FragmentManager fm = getSupportFragmentManager();
            MemoryGameFragment fragment = MemoryGameFragment.newInstance(selectedMenu, mixEnabled, gridSize);
            FragmentTransaction fts = fm.beginTransaction();
            fts.replace(R.id.fragmentContainer, fragment, "HELLO");
            fts.commit();
        }
    }

    /**
     * Always returns true, so touches on the layout are consumed even when the board is disabled.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (!BalloonManager.isRunning)
                return true;

            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every balloon whose hit area contains the touch is popped, so overlapping
                    // balloons can pop together from one touch.
                    for (int i = 0; i < BalloonManager.balloons.size(); i++) {
                        final ImageView balloon = BalloonManager.balloons.get(i);

                        // The hit area reaches 50 px beyond the left and top edges but not the
                        // right or bottom. For example, a balloon at x=100 with width 80 is hit
                        // for touchX 50 to 180.
                        if (touchX > balloon.getX() + balloon.getWidth() // Too right
                                || touchX < (balloon.getX() - 50.0f) // Too left
                                || touchY > balloon.getY() + balloon.getHeight() // Too bottom
                                || touchY < (balloon.getY() - 50.0f)) // Too top
                            continue;

                        Animator.AnimatorListener listener = new BalloonAnimationListener(GameMemoryActivity.this, balloon);

                        // Disabling the balloon right after starting the pop means each balloon
                        // pops only once, even if it is touched again during the 200 ms.
                        if (balloon.isEnabled()) {
                            balloon.animate()
                                    .cancel();
                            // The balloon grows by 0.4 of scale (1.0 to 1.4 from normal size)
                            // over 200 ms. onAnimationEnd then hides it with GONE.
                            balloon.animate()
                                    .scaleX(1f)
                                    .scaleXBy(0.4f)
                                    .scaleY(1f)
                                    .scaleYBy(0.4f)
                                    .setDuration(200)
                                    .setListener(listener);

                            balloon.setEnabled(false);
                        }
                    }
                    break;
            }

            return true;
        }
    };

    /**
     * The first callback hides the panels. The second shows them again and loads a new memory
     * game. Both do nothing while paused.
     */
    public void initTouchGame() {
        final RelativeLayout layout = findViewById(R.id.activity_game);
        layout.setOnTouchListener(touchListener);

        BalloonManager.init(this, layout, new ResultCallback() {
            @Override
            public void onResult(Boolean success, String arg) {
                if (paused)
                    return;

                topPanel.setVisibility(View.INVISIBLE);
                sidePanel.setVisibility(View.INVISIBLE);
            }
        }, new ResultCallback() {
            @Override
            public void onResult(Boolean success, String arg) {
                if (paused)
                    return;

                topPanel.setVisibility(View.VISIBLE);
                sidePanel.setVisibility(View.VISIBLE);

                // This reload counts toward the every-second-load ad.
                loadGame();
            }
        });

        BalloonManager.start();
    }
}
