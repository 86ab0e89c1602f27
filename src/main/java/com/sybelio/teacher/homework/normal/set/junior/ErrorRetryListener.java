/*
 * Calls loadFirstLevel on the fragment when tapped, but only if this listener was created with
 * canClick true.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.View;

/**
 * Tapping the error view of a set-homework tab loads its books and chapters again, when the
 * error allows a retry.
 */
class ErrorRetryListener implements View.OnClickListener {
    final JuniorTeacherSetHomeworkDetailFragment fragment;
    /**
     * Fixed per instance. When false the listener does nothing, for errors that allow no retry.
     */
    final boolean canClick;

    ErrorRetryListener(JuniorTeacherSetHomeworkDetailFragment fragment, boolean canClick) {
        this.fragment = fragment;
        this.canClick = canClick;
    }

    @Override
    public void onClick(View v) {
        if (canClick) {
            fragment.loadFirstLevel();
        }
    }
}
