/*
 * Opens the analysis screen for the single bar of a practice scored as a whole. It passes the
 * row's group index and the bar's item index.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.teacher.view.TeacherHomeworkQuestionInfoView;

/**
 * The one score bar of a practice scored as a whole: the practice opens in the analysis screen.
 */
class SmallUnitClickListener implements TeacherHomeworkQuestionInfoView.PositionListener {
    final JuniorTeacherHomeworkPersonalInfoActivity activity;

    SmallUnitClickListener(JuniorTeacherHomeworkPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int groupIndex, int questionIndex, int subUnitIndex, int subItemIndex) {
        // The row's group index is the practice's index in the report.
        activity.onPracticeClick(groupIndex, subItemIndex);
    }
}
