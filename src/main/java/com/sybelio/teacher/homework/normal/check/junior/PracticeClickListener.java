/*
 * Opens the analysis screen for a tapped bar of a practice scored by groups. It passes the
 * practice's index in the report and the bar's item index.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import com.sybelio.teacher.bean.TeacherHomeworkStudentPracticeInfo;
import com.sybelio.teacher.view.TeacherHomeworkQuestionInfoView;

/**
 * A tapped score bar of a practice scored by groups: the student's answers to that group open in
 * the analysis screen.
 */
class PracticeClickListener implements TeacherHomeworkQuestionInfoView.PositionListener {
    final JuniorTeacherHomeworkPersonalInfoActivity activity;
    final TeacherHomeworkStudentPracticeInfo practice;

    PracticeClickListener(JuniorTeacherHomeworkPersonalInfoActivity activity, TeacherHomeworkStudentPracticeInfo practice) {
        this.activity = activity;
        this.practice = practice;
    }

    /**
     * Only subItemIndex is taken from the tap. The practice's index is looked up in the report's
     * list at tap time, so it follows that list as it is then.
     */
    @Override
    public void onPositionSelected(int groupIndex, int questionIndex, int subUnitIndex, int subItemIndex) {
        // The practice is found again in the report by itself; the bar position is the group.
        activity.onPracticeClick(activity.reportInfo.getPractices().indexOf(practice), subItemIndex);
    }
}
