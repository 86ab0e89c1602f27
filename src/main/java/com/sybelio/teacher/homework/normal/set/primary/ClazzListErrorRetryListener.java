/*
 * Retry action for the failed class-list state: a click starts the same class-list reload as the
 * empty-state retry, through the callback's activity.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

/**
 * Loads the class list again for the activity held by the ClazzListRequestCallback this listener was built
 * with.
 */
class ClazzListErrorRetryListener implements View.OnClickListener {
    final ClazzListRequestCallback owner;

    ClazzListErrorRetryListener(ClazzListRequestCallback clazzListRequestCallback) {
        owner = clazzListRequestCallback;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadClazzList();
    }
}
