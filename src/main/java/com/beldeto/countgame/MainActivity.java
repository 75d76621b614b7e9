/*
 * Home screen of the game. onCreate sets a fullscreen layout, creates the click-sound player, sets
 * up the banner and interstitial objects, and passes the heap size to AppState. doSomething plays
 * the click unless the "mute" preference is set and opens the game, the settings or a store page
 * depending on the button. Back shows a three-button dialog handled by separate listener classes.
 * onDestroy releases the banner and player and, when the activity is finishing, calls the
 * interstitial's a() and b(). The options menu opens settings, sharing or the rating page.
 */
package com.beldeto.countgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.e_2;

public class MainActivity extends Activity {

	AdView adView;
	private e_2 interstitial;
	c_2 adRequest;
	/**
	 * Created in onCreate and released in onDestroy; doSomething calls start() on it, so it relies
	 * on onCreate having run.
	 */
	MediaPlayer player = null;
	/**
	 * ExitClickListener sets this just before finish(), and onDestroy reads it.
	 */
	boolean exitRequested = false;

	public void doSomething(View v) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Reset on every click and then set again from the "mute" preference (default false), so a
		// change in settings takes effect on the next click.
		AppState.muted = false;

		if (preferences.getBoolean("mute", false))
			AppState.muted = true;

		if (AppState.muted == false)
			player.start();

		// Ids other than play, settings and moreapps leave i null, so nothing is started, although
		// the click sound has already played.
		int id = v.getId();
		Intent i = null;
		if (id == R.id.play) {
			i = new Intent();
			i.setClassName("com.beldeto.countgame",
					"com.beldeto.countgame.Game");
		} else if (id == R.id.settings) {
			i = new Intent();
			i.setClassName("com.beldeto.countgame",
					"com.beldeto.countgame.PrefsActivity");
		}
		else if (id == R.id.moreapps) {
			i = new Intent(Intent.ACTION_VIEW);
			// storeType 1 picks the listing in one store; any other value picks the other store.
			if(AppState.storeType == 1)
				i.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?s=sampleapps"));
			else
				i.setData(Uri.parse("http://play.google.com/store/search?q=pub:sampleapps"));
		}

		if (i != null)
			startActivity(i);

	}
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Counting Game !!!");
		alert.setIcon(R.drawable.realicon);
		alert.setMessage(R.string.decision);
		
		alert.setPositiveButton(R.string.positive_button, new MoreAppsClickListener(this));
		alert.setNegativeButton(R.string.negative_button, new ExitClickListener(this));
		alert.setNeutralButton(R.string.neutral_button, new NeutralClickListener(this));
		AlertDialog alertBox = alert.create();

		alertBox.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; in the other
		// order the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		
		player = MediaPlayer.create(this, R.raw.click);

		adView = this.findViewById(R.id.adView);
		adRequest = new c_2();
		adView.a(adRequest.a());

		interstitial = new e_2(this);

		interstitial.a(this.getString(R.string.MY_IA_AD_UNIT_ID));

		if (adRequest == null)
			adRequest = new c_2();
		interstitial.a(adRequest.a());
		interstitial.a(new InterstitialAdListener(this));

		// maxMemory is in bytes and is divided down to kilobytes, the unit BitmapCache uses for
		// its entry sizes; for example, 67108864 bytes gives 65536.
		AppState.setCacheSize( (int) (Runtime.getRuntime().maxMemory() / 1024 ) );
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu resource depends on storeType, in the same way as the store links.
		if(AppState.storeType == 1)
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.mainsettings_amazon, menu);
		}
		else
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.mainsettings, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// Calls a() on the banner and releases the click player before super.onDestroy.
		adView.a();
		player.release();
		super.onDestroy();

		// The exit button sets exitRequested and finishes.
		if (this.isFinishing() || exitRequested) {
			// This step runs when destruction follows a finish() call, such as the one made by
			// ExitClickListener, or when exitRequested is set.
			if (interstitial != null) {
				if (interstitial.a())
					interstitial.b();
			}
			this.finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; any other item falls through to super, and its result is
		// returned.
		boolean result = true;
		int id = item.getItemId();
		if (id == R.id.settings) {
			Intent i = new Intent();
			i.setClassName("com.beldeto.countgame",
					"com.beldeto.countgame.PrefsActivity");
			startActivity(i);
		} else if (id == R.id.share) {
			Intent i = new Intent();
			i.setClassName("com.beldeto.countgame",
					"com.beldeto.countgame.ShareActivity");
			startActivity(i);
		} else if (id == R.id.rate) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			if(AppState.storeType == 1)
				i.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.beldeto.countgame"));
			else
				i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.beldeto.countgame"));
			
			startActivity(i);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onPause() {
		// The banner's b() runs before super.onPause, and in onResume its c() runs after
		// super.onResume.
		adView.b();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.c();
	}
}
