/*
 * TimerTask that, on each run on the Timer's thread, sends empty message 0 to the given handler
 * while holding the given lock, so the work itself happens on the handler's thread.
 */
package com.beldeto.countgame;

import android.os.Handler;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {

	private final Object lock;
	private final Handler handler;
	final Game game;

	GameTickTask(Game game, final Object lock, final Handler handler) {
		this.game = game;
		this.lock = lock;
		this.handler = handler;
	}

	@Override
	public final void run() {

		// Exceptions are swallowed because an uncaught one in run() would end the Timer's thread
		// and stop all later ticks.
		try {
			synchronized (lock) {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {

		}
	}

}
