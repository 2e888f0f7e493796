/*
 * Plays a balloon pop sound when an animation starts and hides the given ImageView once it ends,
 * while cancel and repeat are ignored.
 */
package ns.com.chick;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import ns.com.chick.helper.SoundPlayer;

class BalloonAnimationListener implements Animator.AnimatorListener {
    final ImageView imageView;

    BalloonAnimationListener(GameMemoryActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A new SoundPlayer is built, pointed at the raw resource by name, loaded and played on
        // every start.
        SoundPlayer  soundPlayer = SoundPlayer.create(Application.getAppContext());
        soundPlayer.useRawResource();
        soundPlayer.setSoundName("balon_patlama");
        soundPlayer.load();
        soundPlayer.play();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the popped balloon also gives up its layout space.
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
