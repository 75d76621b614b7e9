package com.beldeto.countgame;

import android.content.DialogInterface;

/**
 * Negative button of the back dialog. It sets exitRequested and finishes, so that onDestroy
 * runs its interstitial step.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;

	ExitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.exitRequested = true;
		activity.finish();
	}

}
