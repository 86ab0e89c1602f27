/*
 * On any message, replaces headView.popup with a new multi-select PrimarySelectPopup in ALT_STYLE,
 * seeded from currentItems and currentIndex, and shows it once the head view is attached.
 */
package com.sybelio.teacher.view;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

import com.sybelio.teacher.homework.normal.set.SetFilterHost.ClazzSelectView;

class PictureBookPopupHandler extends Handler {
    final TeacherPictureBookSelectHeadView headView;

    PictureBookPopupHandler(TeacherPictureBookSelectHeadView selectHeadView) {
        headView = selectHeadView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        headView.popup = new PrimarySelectPopup(headView.getContext(), headView.currentItems,
                headView.currentIndex);
        // The casts here and for the dismiss listener require headView to implement
        // ClazzSelectView and PopupWindow.OnDismissListener; otherwise ClassCastException is
        // thrown.
        headView.popup.setSelectionCallback((ClazzSelectView) headView);
        int version = Build.VERSION.SDK_INT;
        // Focus is taken only below API 19; outside touches are turned off further down.
        headView.popup.setFocusableFlag(version < Build.VERSION_CODES.KITKAT ? true : false);
        headView.popup.setOnDismissListener((PopupWindow.OnDismissListener) headView);
        headView.popup.setMultiSelect(true);
        headView.popup.setDisplayType(PrimarySelectPopup.ALT_STYLE);
        headView.popup.setOutsideTouchableFlag(false);
        headView.popup.showWhenAttached(headView, 0, 0);
    }
}
