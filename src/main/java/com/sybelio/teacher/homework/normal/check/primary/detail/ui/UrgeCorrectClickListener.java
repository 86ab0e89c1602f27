/*
 * Opens the urge-correction screen for a homework when its tile is tapped, with the two flags
 * given at construction.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui;

import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.correct.PrimaryTeacherUrgeCorrectActivity;

/**
 * 催促回调
 */
class UrgeCorrectClickListener implements View.OnClickListener {

    final PrimaryTeacherHomeworkInfoFragment fragment;
    /**
     * Captured when the tile is added, so a later change to the fragment's field does not affect
     * this listener.
     */
    final String homeworkId;
    final boolean includeUnchecked;
    final boolean includeOthers;

    UrgeCorrectClickListener(PrimaryTeacherHomeworkInfoFragment fragment, String homeworkId, boolean includeUnchecked, boolean includeOthers) {
        this.fragment = fragment;
        this.homeworkId = homeworkId;
        this.includeUnchecked = includeUnchecked;
        this.includeOthers = includeOthers;
    }

    @Override
    public void onClick(View v) {
        PrimaryTeacherUrgeCorrectActivity.start(fragment.context, homeworkId, includeUnchecked, includeOthers);
    }
}
