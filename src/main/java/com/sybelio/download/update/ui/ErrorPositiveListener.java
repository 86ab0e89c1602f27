/*
 * Handles the positive button: unlike the negative one, it cancels the dialog before reporting
 * ACTION_POSITIVE, and it ignores the click when no callback is set.
 */
package com.sybelio.download.update.ui;

import android.view.View;

class ErrorPositiveListener implements View.OnClickListener {
	
	final ErrorDialog dialog;
	ErrorPositiveListener(ErrorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		if (dialog.callback != null) {
			dialog.cancel();
			dialog.callback.onAction(ErrorDialog.ACTION_POSITIVE);
		}
	}

}
