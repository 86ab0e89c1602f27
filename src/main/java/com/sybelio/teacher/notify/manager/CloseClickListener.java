/*
 * Close-button handler for the popup built by PopupDialogHelper: it logs a close click to
 * statistics, then dismisses the dialog it was given.
 */
package com.sybelio.teacher.notify.manager;

import android.app.Dialog;
import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;

final class CloseClickListener implements View.OnClickListener {
	final Dialog dialog;
	CloseClickListener(Dialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 关闭按钮点击
		StatisticsHelper.logWithArgs("pop_up", "click_close");
		dialog.dismiss();
	}
}
