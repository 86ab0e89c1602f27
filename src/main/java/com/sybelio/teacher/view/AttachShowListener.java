/*
 * Delays showing a PrimarySelectPopup until its anchor view is attached to a window. It then
 * unregisters itself, so the popup is shown at most once.
 */
package com.sybelio.teacher.view;

import android.view.View;

class AttachShowListener implements View.OnAttachStateChangeListener {
	final int xOff;
	final PrimarySelectPopup popup;
	final int yOff;

	AttachShowListener(final PrimarySelectPopup popup, final int xOff, final int yOff) {
		this.popup = popup;
		this.xOff = xOff;
		this.yOff = yOff;
	}

	@Override
	public void onViewAttachedToWindow(final View view) {
		if (view.getWindowToken() != null) {
			popup.showPopup(view, xOff, yOff);
			// Removing this listener stops later re-attachments from showing the popup again.
			view.removeOnAttachStateChangeListener(this);
		}
	}

	@Override
	public void onViewDetachedFromWindow(View view) {
	}
}
