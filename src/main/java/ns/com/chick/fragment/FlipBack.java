/*
 * Once the wrong-answer sound for a mismatched memory pair finishes, waits one second and then
 * posts a FlipBackTask that turns both cards face down again.
 */
package ns.com.chick.fragment;

import android.os.Handler;
import android.widget.ImageView;

import ns.com.chick.helper.PlaybackFinishListener;

class FlipBack	implements PlaybackFinishListener {
	final MemoryGameFragment owner;
	final ImageView card;	
	
	FlipBack(MemoryGameFragment memoryGameFragment, ImageView imgView) {
		owner = memoryGameFragment;
		card = imgView;
	}

	@Override
	public void onFinished() {					
		new Handler().postDelayed(new FlipBackTask(this), 1000);		
	}
}
