/*
 * Ends the listen round's fade by calling loadGame on the fragment's package-visible activity with
 * its delayMixEnabled value, but only while the fragment's inherited active flag is set.
 */
package ns.com.chick.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ListenAnimationEndListener extends AnimatorListenerAdapter {
    final GameListenFragment fragment;

    ListenAnimationEndListener(GameListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.active)
            fragment.activity.loadGame(250, fragment.delayMixEnabled);
    }
}
