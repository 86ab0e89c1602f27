/*
 * Opens the unfinished-students screen for the fragment's homework, passing the two flags fixed at
 * construction.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui;

import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.unfinished.PrimaryTeacherUnFinishActivity;

class UnfinishedClickListener implements View.OnClickListener {
    final PrimaryTeacherHomeworkInfoFragment fragment;
    final boolean includeUnchecked;
    final boolean includeOthers;

    UnfinishedClickListener(PrimaryTeacherHomeworkInfoFragment fragment, boolean includeUnchecked, boolean includeOthers) {
        this.fragment = fragment;
        this.includeUnchecked = includeUnchecked;
        this.includeOthers = includeOthers;
    }

    @Override
    public void onClick(View v) {
        // homeworkId and context are read from the fragment at click time, not when the listener
        // was made.
        PrimaryTeacherUnFinishActivity.start(fragment.context, fragment.homeworkId, includeUnchecked, includeOthers);
    }
}
