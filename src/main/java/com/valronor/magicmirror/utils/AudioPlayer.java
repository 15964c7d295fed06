/*
 * Plays audio files through one MediaPlayer held in a static field and shared by every instance.
 * The first instance constructed registers itself as the player's completion, error and prepared
 * listener, so only that instance's OnPlayCompleteListener hears when playback ends.
 */
package com.valronor.magicmirror.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener {
	static MediaPlayer player;

	OnPlayCompleteListener listener;

	public AudioPlayer () {

		if (player == null) {
			initPlayer();
		}

	}

	private void initPlayer() {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnPreparedListener(this);
			// reset leaves the new player in its idle state, from which setDataSource is allowed.
			player.reset();
		}
	}
	
	public void stop() {
		if( player!=null && player.isPlaying() ) {
			player.stop();
		}
	}
	

	public void setListener(OnPlayCompleteListener listener) {
		this.listener = listener;
	}

	/**
	 * Stops any current playback, then loads the file and prepares it synchronously before
	 * starting, so the call blocks until prepare returns.
	 */
	public void play( String path ) {

		if (player.isPlaying()) {
			player.stop();
		}

		try {
			// A player that has already played must be reset before it can take a new data source.
			player.reset();
			player.setDataSource(path);
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.start();

	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			listener.onComplete();
		}

	}


	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call onCompletion after an error, so the listener also
		// fires when playback fails.
		return false;
	}

}
