/*
 * Handles the negative button: it reports ACTION_NEGATIVE to the callback first and only then
 * cancels, and ignores the click when no callback is set.
 */
package com.sybelio.download.update.ui;

import android.view.View;

class ErrorNegativeListener implements View.OnClickListener {
	
	final ErrorDialog dialog;
	
	ErrorNegativeListener(ErrorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		
		if (dialog.callback != null) {
			dialog.callback.onAction(ErrorDialog.ACTION_NEGATIVE);
			dialog.cancel();
		}
	}

}
