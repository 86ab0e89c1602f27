/*
 * Reports a click to the title view's listener as a head click, and does nothing when no listener
 * is set.
 */
package com.sybelio.teacher.view;

import android.view.View;

class TitleInfoClickListener implements View.OnClickListener {

    final TeacherTitleInfoView view;

    TitleInfoClickListener(TeacherTitleInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (null != view.listener) {
            view.listener.onHeadClicked();
        }
    }
}
