/*
 * Click listener set on the empty-list error view by SelectClazzLoadCallback.onSuccess. A tap
 * calls loadClazzList on that callback's activity.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

class SelectClazzRetryClickListener implements View.OnClickListener {
    final SelectClazzLoadCallback owner;

    SelectClazzRetryClickListener(SelectClazzLoadCallback selectClazzLoadCallback) {
        owner = selectClazzLoadCallback;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadClazzList();
    }
}
