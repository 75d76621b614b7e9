/*
 * Positive button of the dialog that MainActivity.onBackPressed builds. It opens the publisher's
 * listing in the store chosen by AppState.storeType, the same choice that doSomething makes for
 * the moreapps button.
 */
package com.beldeto.countgame;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MoreAppsClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MoreAppsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Intent i = new Intent(Intent.ACTION_VIEW);
		if(AppState.storeType == 1)
			i.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?s=sampleapps"));
		else
			i.setData(Uri.parse("http://play.google.com/store/search?q=pub:sampleapps"));
		activity.startActivity(i);
	}

}
