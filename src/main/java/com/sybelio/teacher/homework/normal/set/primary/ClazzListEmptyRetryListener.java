/*
 * Retry action for the empty class-list state: each click asks the activity held by the class-list
 * request callback to load the class list again.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

/**
 * Forwards each click to the activity held by the callback passed in. The activity is read at
 * click time, so the callback must not be null.
 */
class ClazzListEmptyRetryListener implements View.OnClickListener {
    final ClazzListRequestCallback outer;

    ClazzListEmptyRetryListener(ClazzListRequestCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        this.outer.activity.loadClazzList();
    }
}
