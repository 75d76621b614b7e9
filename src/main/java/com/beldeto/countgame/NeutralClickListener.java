/*
 * Dismisses only the dialog that was clicked; the leave test checks that no dialog is still
 * showing afterwards.
 */
package com.beldeto.countgame;

import android.content.DialogInterface;

/**
 * Neutral button of the back dialog. The dialog closes and the main screen stays.
 */
final class NeutralClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	NeutralClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
