/*
 * Holds static state that every screen reads and writes: the round count, clock ticks, the mute
 * flag, the store choice and the picture cache.
 */
package com.beldeto.countgame;

/**
 * State shared by the screens.
 */
final class AppState {

	// rounds counted so far
	static int count = 0;
	// game clock ticks
	static int tick = 0;
	// follows the "mute" preference
	static boolean muted = false;
	// 0 for Google Play, 1 for Amazon; any other value counts as Google Play
	static int storeType = 0;
	// the game's pictures
	static BitmapCache cache;

	/**
	 * Replaces the whole cache, so any pictures cached before are dropped.
	 */
	static void setCacheSize(int kilobytes) {
		cache = new BitmapCache(kilobytes);
	}
}
