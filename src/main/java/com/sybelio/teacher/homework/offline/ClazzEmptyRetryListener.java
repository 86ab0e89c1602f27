/*
 * Click handler put on the error view when the class list comes back empty; a tap reloads the
 * classes through the owning activity.
 */
package com.sybelio.teacher.homework.offline;

import android.view.View;

class ClazzEmptyRetryListener implements View.OnClickListener {
    ClazzEmptyRetryListener(ClazzLoadCallback cb) {
        parent = cb;
    }

    @Override
    public void onClick(View v) {
        parent.activity.loadClazzes();
    }

    final ClazzLoadCallback parent;
}
