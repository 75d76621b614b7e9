package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's interstitial: nothing is fetched. A load makes it loaded and a
 * show clears that; each says what it does in the log.
 */
public class e_2 {

	private String unitId;
	private boolean loaded;

	public e_2(Context context) {
	}

	// unit id
	public void a(String unitId) {
		this.unitId = unitId;
	}

	// load
	public void a(c_2 request) {
		// Becomes loaded at once and fetches nothing; the real interstitial loads asynchronously
		// and tells its listener.
		loaded = true;
		Log.i("ads", "interstitial loaded " + unitId);
	}

	// listener
	public void a(a_2 listener) {
	}

	// loaded?
	public boolean a() {
		return loaded;
	}

	// show
	public void b() {
		loaded = false;
		Log.i("ads", "interstitial shown " + unitId);
	}
}
