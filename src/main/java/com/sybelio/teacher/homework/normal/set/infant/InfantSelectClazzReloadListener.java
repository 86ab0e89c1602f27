/*
 * Click listener that makes the activity behind the given load callback run loadClazzData again;
 * it is set after a failed class-level request.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.view.View;

class InfantSelectClazzReloadListener implements View.OnClickListener {
    final InfantSelectClazzLoadCallback callback;

    InfantSelectClazzReloadListener(InfantSelectClazzLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.loadClazzData();
    }
}
