package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener: callbacks that the app overrides. Nothing is
 * fetched, so none is called.
 */
public abstract class a_2 {

	public void a() {
	}

	public void c() {
	}
}
