/*
 * Plays a two-step scale effect on a view. zoomIn starts the zoom_in_learn animation, and its end
 * callback starts zoom_out_learn on the same view, so the two run back to back. Both animations
 * load through the application context, so no activity is needed. playZoomSequence is only an
 * entry point for that chain.
 */
package ns.com.chick.gameutil;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ns.com.chick.Application;
import ns.com.germanforkids.R;

public class AnimationHelper {

    public static void playZoomSequence(View view) {
        zoomIn(view);
    }

    public static void zoomIn(View view) {
        Animation zoomInAnimation = AnimationUtils.loadAnimation(Application.getAppContext(),R.anim.zoom_in_learn);
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation anim) {
            }
            @Override
            public void onAnimationRepeat(Animation anim) {
            }
            @Override
            public void onAnimationEnd(Animation anim) {
                // The zoom-out starts only when the zoom-in ends. Starting both at once would not
                // work, because startAnimation on a view replaces whatever animation it is
                // running.
                zoomOut(view);
            }
        });
        view.startAnimation(zoomInAnimation);
    }

    public static void zoomOut(View view) {
        Animation zoomOutAnimation = AnimationUtils.loadAnimation(Application.getAppContext(),R.anim.zoom_out_learn);
        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation anim) {
            }
            @Override
            public void onAnimationRepeat(Animation anim) {
            }
            @Override
            public void onAnimationEnd(Animation anim) {
            }
        });
        view.startAnimation(zoomOutAnimation);
    }
}
