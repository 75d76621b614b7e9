/*
 * Settings screen, loaded from one of two XML resources according to AppState.storeType and fixed
 * to landscape. onCreate sets the summary of the "gamepref" list to a grid size. It then registers
 * itself with the shared preferences, so that each later change to a list preference replaces that
 * preference's summary with the entry the user chose.
 */
package com.beldeto.countgame;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

public class PrefsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	public void onBackPressed() {

		// Back only finishes the screen; the preferences are already saved by the preference
		// framework.
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(AppState.storeType == 1)
			addPreferencesFromResource(R.xml.prefs_amazon);
		else
			addPreferencesFromResource(R.xml.prefs);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		int total = 3;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The default is "3". The value "3" gives total 3 and the summary "4 X 5". Any other
		// stored value, "2" included, gives total 2 and the summary "4 X 4".
		String ntotal = prefs.getString("gamepref", "3");
		if (ntotal.equals("3")) {
			total = 3;
		} else {
			total = 2;
		}

		ListPreference listPref = (ListPreference) findPreference("gamepref");
		if (listPref != null) {
			if (total == 2)
				listPref.setSummary("4 X 4");
			else
				listPref.setSummary("4 X 5");
		}
		// Registration happens after the summary is first set, so only changes made later reach
		// onSharedPreferenceChanged.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		PreferenceManager.getDefaultSharedPreferences(this);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// If a key has no preference on this screen, findPreference returns null and the
		// instanceof test fails, so that key is ignored, as are preferences that are not lists.
		Preference preference = findPreference(key);

		if (preference instanceof ListPreference) {
			ListPreference listPreference = (ListPreference) preference;
			preference.setSummary(listPreference.getEntry());
		}
	}

}
