/*
 * Runs on the handler's message loop once per tick message. Holding Game.GAME_LOCK, it advances
 * AppState.tick, stops and drops a game.player that is still playing, calls game.ad methods on
 * every fifth tick and then calls game.refresh(0).
 */
package com.beldeto.countgame;

import android.os.Handler;
import android.os.Message;

final class GameHandler extends Handler {
	final Game game;

	GameHandler(Game game) {
		this.game = game;
	}

	@Override
	public final void handleMessage(Message msg) {

		synchronized (Game.GAME_LOCK) {

			// The increment comes before the remainder, so ticks 1–4 give 1–4 and ticks 5, 10, 15
			// give 0.
			int tick = (++AppState.tick) % 5;

			if ((game.player != null) && game.player.isPlaying()) {
				game.player.stop();
				game.player.release();
				game.player = null;
			}

			// every fifth tick shows the ad if one is ready
			if (tick == 0) {
				if (game.ad.a()) {
					game.ad.b();
				}
			}

			game.refresh(0);

		}
	}

}
