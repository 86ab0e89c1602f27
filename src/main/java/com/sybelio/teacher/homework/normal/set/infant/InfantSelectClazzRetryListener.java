/*
 * Click listener that makes the activity behind the given load callback run loadClazzData again;
 * it is set on the empty-data error.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.view.View;

class InfantSelectClazzRetryListener implements View.OnClickListener {
    final InfantSelectClazzLoadCallback callback;

    InfantSelectClazzRetryListener(InfantSelectClazzLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.loadClazzData();
    }
}
