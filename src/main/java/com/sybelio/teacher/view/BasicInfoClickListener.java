/*
 * Forwards a click to the owning view's select listener with that view's current selected index,
 * and does nothing when no listener is set.
 */
package com.sybelio.teacher.view;

import android.view.View;

class BasicInfoClickListener implements View.OnClickListener {

    final TeacherTermReviewBasicInfoView view;

    BasicInfoClickListener(TeacherTermReviewBasicInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.selectListener != null) {
            view.selectListener.onSelect(view.selectedIndex);
        }
    }
}
