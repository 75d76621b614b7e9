package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view: a plain placeholder (its text and colour come from
 * the layout) that fetches nothing and logs what it is told.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// load
	public void a(c_2 request) {
		// Only logs, whereas the real banner fetches and shows an ad.
		Log.i("ads", "banner loaded");
	}

	// destroy
	public void a() {
		Log.i("ads", "banner destroyed");
	}

	// pause
	public void b() {
		Log.i("ads", "banner paused");
	}

	// resume
	public void c() {
		Log.i("ads", "banner resumed");
	}
}
