/*
 * Handler that ignores the message content and builds a new PrimarySelectPopup from the head
 * view's current items and index. It configures the popup, stores it in headView.popupWindow and
 * shows it anchored at the head view.
 */
package com.sybelio.teacher.view;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

import com.sybelio.teacher.homework.normal.set.SetFilterHost.ClazzSelectView;

class PopupShowHandler extends Handler {
	final PrimaryTeacherDubbingSelectHeadView headView;

	PopupShowHandler(PrimaryTeacherDubbingSelectHeadView view) {
		headView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The "tab_album" tab gets the grid style; other tabs get the default list style.
		if (headView.currentTab == "tab_album") {
			headView.popupWindow = new PrimarySelectPopup(headView.getContext(), headView.currentItems, headView.currentIndex, PrimarySelectPopup.STYLE_GRID);
		} else {
			headView.popupWindow = new PrimarySelectPopup(headView.getContext(), headView.currentItems, headView.currentIndex);
		}
		// These casts require the head view to implement both ClazzSelectView and
		// PopupWindow.OnDismissListener.
		headView.popupWindow.setSelectionCallback((ClazzSelectView) headView);
		int sdkInt = Build.VERSION.SDK_INT;
		// The popup is focusable only below API 19 (KitKat).
		if (sdkInt < Build.VERSION_CODES.KITKAT) {
			headView.popupWindow.setFocusableFlag(true);
		} else {
			headView.popupWindow.setFocusableFlag(false);
		}
		headView.popupWindow.setOutsideTouchableFlag(false);
		headView.popupWindow.setOnDismissListener((PopupWindow.OnDismissListener) headView);
		headView.popupWindow.setMultiSelect(true);
		headView.popupWindow.setDisplayType(PrimarySelectPopup.ALT_STYLE);
		headView.popupWindow.showWhenAttached(headView, 0, 0);
	}
}
