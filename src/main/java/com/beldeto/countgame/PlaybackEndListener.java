/*
 * When a sound finishes, releases its player, clears game.sound and calls game.resume() only if
 * game.resumeOnEnd is set.
 */
package com.beldeto.countgame;

import android.media.MediaPlayer;

final class PlaybackEndListener implements MediaPlayer.OnCompletionListener {

	final Game game;

	PlaybackEndListener(Game game) {
		this.game = game;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();
		game.sound = null;
		if (game.resumeOnEnd) {
			game.resume();
		}

	}

}
