package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener: callbacks that the app overrides. The stand-in
 * interstitial fetches nothing, so it calls none of them.
 */
public abstract class a_2 {

	public void a() {
	}

	public void c() {
	}
}
