/*
 * Builds and shows a fresh PrimarySelectPopup for the head view whenever any message arrives;
 * msg.what is ignored. The new popup replaces headView.popup and is seeded with currentItems and
 * currentIndex.
 */
package com.sybelio.teacher.view;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

import com.sybelio.teacher.homework.normal.set.SetFilterHost.ClazzSelectView;

class OralCommunicationPopupHandler extends Handler {
    final TeacherOralCommunicationSelectHeadView headView;

    OralCommunicationPopupHandler(TeacherOralCommunicationSelectHeadView selectHeadView) {
        headView = selectHeadView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        headView.popup = new PrimarySelectPopup(headView.getContext(), headView.currentItems,
                headView.currentIndex);
        // headView must implement both ClazzSelectView and PopupWindow.OnDismissListener, or these
        // casts throw ClassCastException.
        headView.popup.setSelectionCallback((ClazzSelectView) headView);
        int version = Build.VERSION.SDK_INT;
        // The popup is focusable only below API 19 (KitKat); on newer versions it does not take
        // focus.
        headView.popup.setFocusableFlag(version < Build.VERSION_CODES.KITKAT ? true : false);
        headView.popup.setOutsideTouchableFlag(false);
        headView.popup.setOnDismissListener((PopupWindow.OnDismissListener) headView);
        headView.popup.setMultiSelect(true);
        headView.popup.setDisplayType(PrimarySelectPopup.ALT_STYLE);
        headView.popup.showWhenAttached(headView, 0, 0);
    }
}
