/*
 * Click listener that makes the owning activity's presenter refresh. It casts the activity's
 * presenter field to the class-detail Presenter on every click.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import android.view.View;

import com.sybelio.teacher.personal.smartclass.classdetail.b.ClassDetailContract;

class ActionClickListener implements View.OnClickListener {

    final TeacherSmartClassDetailActivity activity;

    ActionClickListener(TeacherSmartClassDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((ClassDetailContract.Presenter) activity.presenter).refresh();
    }
}
