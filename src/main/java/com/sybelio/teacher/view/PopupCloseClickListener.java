/*
 * Click handler on the popup's root content view. It turns on loading in the selection callback
 * when one is set, then dismisses the window.
 */
package com.sybelio.teacher.view;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
	final PrimarySelectPopup popup;

	PopupCloseClickListener(PrimarySelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		if (popup.selectionCallback != null) {
			popup.selectionCallback.setClazzLoading(true);
		}
		popup.popupWindow.dismiss();
	}
}
