/*
 * When a clip finishes playing, releases its player, adds one to AppState.count and calls
 * game.nextRound() to go on.
 */
package com.beldeto.countgame;

import android.media.MediaPlayer;

final class CountCompletionListener implements MediaPlayer.OnCompletionListener {

	final Game game;

	CountCompletionListener(Game game) {
		this.game = game;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();
		AppState.count = AppState.count + 1;
		game.nextRound();
	}
}
