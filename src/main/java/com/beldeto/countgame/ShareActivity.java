/*
 * Activity with no layout that opens the system share chooser with a plain-text message
 * recommending the app. The store links in the message are chosen by AppState.storeType. The
 * activity then finishes at once, so leaving the chooser returns to the screen that started it.
 */
package com.beldeto.countgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// The extras are added after the chooser is built but before startActivity, which is the
		// point at which the chooser is sent.
		Intent chooser = Intent.createChooser(sharingIntent, "Share Via");

		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Excellent Memory Game for all");
		if(AppState.storeType == 1)
			sharingIntent.putExtra(Intent.EXTRA_TEXT,
				"Hi,\n\n"
				+ "Please try this excellent APP, It's real fun to learn while playing with game\n"
				+ "http://www.amazon.com/gp/mas/dl/android?p=com.beldeto.countgame"
						+ " \n Try other excellent apps at " + "http://www.amazon.com/gp/mas/dl/android?s=sampleapps"
						+ " \n Regards \n" );
		else
			sharingIntent.putExtra(Intent.EXTRA_TEXT,
					"Hi,\n\n"
					+ "Please try this excellent APP, It's real fun to learn while playing with game\n"
					+ "https://play.google.com/store/apps/details?id=com.beldeto.countgame"
							+ " \n Try other excellent apps at " + "http://play.google.com/store/search?q=pub:sampleapps"
							+ " \n Regards \n");
					
		
		startActivity(chooser);
		// Finishing right after starting the chooser keeps this empty activity off the back stack.
		finish();

	}
}
