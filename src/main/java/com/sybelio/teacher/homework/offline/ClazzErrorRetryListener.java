/*
 * Click handler put on the error view after a failed class request; a tap asks the owning activity
 * to load the class list again.
 */
package com.sybelio.teacher.homework.offline;

import android.view.View;

/**
 * @description：班级选择 网络错误重试
 */

class ClazzErrorRetryListener implements View.OnClickListener {
    ClazzErrorRetryListener(ClazzLoadCallback cb) {
        parent = cb;
    }

    @Override
    public void onClick(View v) {
        parent.activity.loadClazzes();

    }

    final ClazzLoadCallback parent;
}
