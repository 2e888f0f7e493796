/*
 * Plays a balloon launch over a RelativeLayout. init splits the container width into five column
 * positions and sets the delay and duration tables. start then schedules up to maxBalloons
 * balloons one after another with random delays, and each one is added below the bottom edge and
 * animated upward. finishedCount counts ended animations, and reaching maxBalloons fires the
 * finish callback. All state is static, so only one launch runs at a time. init must run after the
 * container has its size and before start.
 */
package ns.com.chick.helper;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

import ns.com.chick.gameutil.WordGenerator;

public class BalloonManager {

    private static Context appContext;
    private static RelativeLayout container;
    private static int columnCount = 5;
    private static int slotWidth = 0;
    private static int margin = 15;
    /**
     * Every balloon view added so far, kept so clearBalloons can remove them from the container.
     */
    public static ArrayList<ImageView> balloons = new ArrayList<>();
    private static ArrayList<Integer> leftPositions = new ArrayList<>();
    private static ArrayList<Integer> delays = new ArrayList<>();
    private static ArrayList<Integer> durations = new ArrayList<>();
    private static ResultCallback startListener;
    private static ResultCallback finishListener;
    /**
     * Stays null until start or clearBalloons sets it, and scheduleBalloon unboxes it. One of
     * those must therefore run before any scheduling.
     */
    public static Boolean isRunning;
    private static int maxBalloons = 20;
    private static int finishedCount = 0;

    public static void start() {
        isRunning = true;
        scheduleBalloon(0,0);
    }

    public static void init(Context context, RelativeLayout layout, ResultCallback start, ResultCallback finish) {
        appContext = context;
        container = layout;
        startListener = start;
        finishListener = finish;
        finishedCount = 0;
        // Splits the width into five equal slots after taking out ten margins. For example, a 1080
        // px width gives (1080 − 150) / 5 = 186.
        slotWidth = (container.getWidth() - margin * (columnCount * 2)) / columnCount;

        leftPositions.clear();
        delays.clear();
        durations.clear();
        for (int i = 1; i <= columnCount; i++) {
            // Gives each column its left edge. With a 186 px slot the columns sit at 30, 231, 432,
            // 633 and 834.
            int left = margin * 2 + (slotWidth + margin) * (i -1);
            leftPositions.add(left);
        }

        // Each balloon waits one of these delays, picked at random, before the next is added.
        delays.add(250);
        delays.add(350);
        delays.add(400);
        delays.add(550);
        delays.add(600);

        durations.add(3400);
        durations.add(3500);
        durations.add(3200);
        durations.add(3300);
        durations.add(3100);
    }

    public static void addBalloon(float left, float top) {
        // Picks 1 to 4 at random and looks up the drawable named balon_1 to balon_4 by that name.
        int chance = WordGenerator.randomIndex(4) + 1;
        Resources resources = appContext.getResources();
        int resourceId = resources.getIdentifier("drawable/balon_" + String.valueOf(chance), null, appContext.getPackageName());
        // Each balloon is twice as tall as it is wide, for example 186 × 372 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(slotWidth, slotWidth * 2);
        layoutParams.setMargins(margin,margin,margin,margin);
        final ImageView imgView = new ImageView(appContext);
        imgView.setAdjustViewBounds(true);
        imgView.setBackgroundResource(resourceId);
        imgView.setLayoutParams(layoutParams);
        imgView.setX(left);
        imgView.setY(top);
        container.addView(imgView);
        balloons.add(imgView);
        animateBalloon(imgView);
    }

    /**
     * Posts one balloon and then schedules the next. balloonCount counts balloons and stops at
     * maxBalloons, and the first balloon has no delay.
     */
    public static void scheduleBalloon(int index, int balloonCount) {
        if(isRunning){
            int delay = delays.get(WordGenerator.randomIndex(delays.size()));
            if(balloonCount == 0)
                delay = 0;
            // Starting at the container height places each balloon at the bottom edge before it
            // rises.
            float top = container.getHeight();
            if (balloonCount < maxBalloons) {
                final int[] indexHolder = {index};
                // restart from the first column after every five balloons with a new column order
                if (index % columnCount == 0) {
                    Collections.shuffle(leftPositions);
                    indexHolder[0] = 0;
                }
                // indexHolder goes 0 to 4 across five balloons. At index 5 the check above
                // shuffles the columns again and resets it to 0.
                final int left = leftPositions.get(indexHolder[0]);

                // Each posted run adds one balloon and then schedules the next. The chain ends
                // when balloonCount reaches maxBalloons or when isRunning is false at the next
                // check.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        addBalloon(left, top);
                        indexHolder[0] += 1;
                        scheduleBalloon(indexHolder[0],balloonCount + 1);
                    }
                }, delay);
            }
        }
    }

    public static void animateBalloon(final ImageView imgView) {
        // The start listener is told about every balloon, not only the first.
        if(startListener != null)
            startListener.onResult(true,"Okdir");

        // Moves the balloon up by its own height, slotWidth * 2.
        final int translationY = - 2 * slotWidth;

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Counts each balloon whose rise has ended; init sets the count back to 0.
                finishedCount += 1;
                checkAllFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        int duration = durations.get(WordGenerator.randomIndex(durations.size()));
        imgView.animate().translationY(translationY).setDuration(duration).setListener(listener);
    }

    public static void checkAllFinished() {
        Log.d("TAG finishedIndex", String.valueOf(finishedCount));
        // Needs exactly maxBalloons ended animations, so a run cut short never fires the finish
        // callback.
        if(finishedCount == maxBalloons){
            Log.d("TAG finishedIndex", "bitti");
            if(finishListener != null)
                finishListener.onResult(true,"Okdir");
            isRunning = false;
        }
    }

    /**
     * Stops further scheduling and removes every tracked balloon view from the container.
     */
    public static void clearBalloons() {
        isRunning = false;

        for (int i = 0; i < balloons.size(); i++) {
            container.removeView(balloons.get(i));
        }
        balloons.clear();
    }
}
