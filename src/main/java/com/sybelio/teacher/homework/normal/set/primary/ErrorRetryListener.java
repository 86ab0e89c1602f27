/*
 * Retry handler for the failed-load state of the class picker; a click requests the class-level
 * list again.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener {
    final ClazzBookListCallback parent;

    ErrorRetryListener(ClazzBookListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final View view) {
        parent.activity.requestClazzList();
    }
}
