/*
 * Listener that MainActivity.onCreate sets on the interstitial; both overridden callbacks, a() and
 * c(), have empty bodies.
 */
package com.beldeto.countgame;

import com.google.android.gms.ads.a_2;

final class InterstitialAdListener extends a_2 {

	final MainActivity activity;


	InterstitialAdListener(MainActivity activity) {
		this.activity = activity; 
	}


	@Override
	public final void a() {

	}

	@Override
	public final void c() {
	}
}
