/*
 * Base fragment for game screens. It stops the background music when its view is created and plays
 * one short sound at a time from either raw resources or assets. Before each new sound the current
 * player is released, and onDestroy releases it as well. Subclasses call playRawSound or
 * playAssetSound with a listener that is told when playback ends.
 */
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

public class AdHostFragment extends Fragment {
	/**
	 * Public so that other code can check whether this fragment has been destroyed.
	 */
	public boolean active = true;
	/**
	 * The single current player; each play method replaces it after releasing the one before.
	 */
	private SoundPlayer player;

	private void releasePlayer() {
		if (player != null) {
			player.release();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every subclass that calls super.onCreateView stops the background music when its screen
		// opens.
		BackgroundMusic.stop();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	void playRawSound(String soundName, PlaybackFinishListener listener) {
		// Releases the previous sound first, so two sounds never play over each other from this
		// fragment.
		releasePlayer();

		SoundPlayer soundPlayer = SoundPlayer.create(Application.getAppContext());
		soundPlayer.useRawResource();
		soundPlayer.setSoundName(soundName);
		soundPlayer.setListener(listener);

		// The sound name, source and listener are set before load, and play comes after load; the
		// player is saved only after play has been called.
		soundPlayer.load();
		soundPlayer.play();
		player = soundPlayer;
	}

	void playAssetSound(String soundName, PlaybackFinishListener listener) {
		releasePlayer();

		SoundPlayer soundPlayer = SoundPlayer.create(Application.getAppContext());
		soundPlayer.setSoundName(soundName);
		soundPlayer.setListener(listener);
		// Unlike playRawSound, useRawResource is not called, so the sound comes from the assets.
		soundPlayer.load();
		soundPlayer.play();
		player = soundPlayer;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After onDestroy, active is false and any playing sound is released.
		active = false;
		releasePlayer();
	}
}
