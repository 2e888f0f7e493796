package ns.com.chick.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ns.com.chick.Application;
import ns.com.chick.helper.BackgroundMusic;
import ns.com.chick.helper.PlaybackFinishListener;
import ns.com.chick.helper.SoundPlayer;

/**
 * Holds at most one SoundPlayer; starting a new sound releases the previous one first.
 */
public class AdHostFragment extends Fragment {
	public boolean active = true;
	private SoundPlayer helper;

	private void releaseHelper() {
		if (helper != null) {
			helper.release();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Background music stops whenever a subclass creates its view.
		BackgroundMusic.stop();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	void showBanner(String soundName, PlaybackFinishListener listener) {
		// Release first so two sounds never play over each other.
		releaseHelper();

		SoundPlayer shelper = SoundPlayer.create(Application.getAppContext());
		shelper.useRawResource();
		shelper.setSoundName(soundName);
		shelper.setListener(listener);

		// The handle returned by load() is the one kept and later released.
		SoundPlayer loadedHandle = shelper.load();
		loadedHandle.play();
		helper = loadedHandle;
	}

	void preloadBanner(String soundName, PlaybackFinishListener listener) {
		releaseHelper();

		SoundPlayer shelper = SoundPlayer.create(Application.getAppContext());
		shelper.setSoundName(soundName);
		shelper.setListener(listener);
		// Unlike showBanner, useRawResource is not called, and the created player itself is kept.
		shelper.load();
		shelper.play();
		helper = shelper;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After onDestroy, active is false and any playing sound is released.
		active = false;
		releaseHelper();
	}
}
