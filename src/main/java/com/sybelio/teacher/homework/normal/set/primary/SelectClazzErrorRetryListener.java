/*
 * Click listener installed by SelectClazzLoadCallback.onError. A tap retries by calling
 * loadClazzList on that callback's activity.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

class SelectClazzErrorRetryListener implements View.OnClickListener {
    final SelectClazzLoadCallback owner;

    SelectClazzErrorRetryListener(SelectClazzLoadCallback selectClazzLoadCallback) {
        owner = selectClazzLoadCallback;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadClazzList();
    }
}
