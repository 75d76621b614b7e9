package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request builder. A request carries nothing here, so the built
 * request is the builder itself.
 */
public class c_2 {

	// build
	public c_2 a() {
		// Returns the builder itself, whereas the library's build returns a separate AdRequest.
		return this;
	}
}
