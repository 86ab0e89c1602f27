/*
 * Click listener that finishes the given TeacherCheckNetWorkActivity when the view it is attached
 * to is clicked.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.view.View;

/**
 * 点击后关闭页面
 */
class CloseClickListener implements View.OnClickListener {
    final TeacherCheckNetWorkActivity activity;

    CloseClickListener(TeacherCheckNetWorkActivity outterActivity) {
        activity = outterActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
