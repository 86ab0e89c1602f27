/*
 * Dialog button listener whose onClick does nothing, for places where a button needs a listener
 * but no action.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;

class EmptyCallbackListener implements OnButtonClickListener {
	final TeacherCommonWebViewFragment context;

	EmptyCallbackListener(TeacherCommonWebViewFragment context) {
		this.context = context;
	}

	@Override
	public void onClick() {

	}

}
