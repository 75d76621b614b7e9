/*
 * Completion callback that only resets and releases the finished player; onCompletion does not
 * touch the stored Game.
 */
package com.beldeto.countgame;

import android.media.MediaPlayer;

final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

	final Game game;

	ReleasePlayerListener(Game game) {
		this.game = game;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		mp.reset();
		mp.release();
	}
}
