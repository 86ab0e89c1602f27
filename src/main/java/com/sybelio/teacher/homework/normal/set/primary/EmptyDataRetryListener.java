/*
 * Retry handler for the empty-list state of the class picker: a click requests the class-level
 * list again through the callback's activity.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

class EmptyDataRetryListener implements View.OnClickListener {
    final ClazzBookListCallback parent;

    EmptyDataRetryListener(ClazzBookListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final View view) {
        parent.activity.requestClazzList();
    }
}
