/*
 * Handles the push-praise button on the paper screen. It always logs a click event tagged with the
 * homework subject, then opens the unfinished-students screen when enough data is loaded.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.PrimaryTeacherUnFinishActivity;

class PaperPushPraiseClickListener implements View.OnClickListener {

    private final PrimaryTeacherHomeworkPaperActivity activity;

    PaperPushPraiseClickListener(PrimaryTeacherHomeworkPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before any checks, so it fires even when nothing is opened. If
        // homeworkInfo is null, the subject argument is null.
        StatisticsHelper.logWithArgs("m_dpBtuYUI38", "report_o2oHW_pushpraise_click", new String[]{activity.homeworkInfo != null ? activity.homeworkInfo.subject : null});
        // The screen opens only when homeworkInfo, its homeworkId, paperInfo and its
        // ocrNewHomeworkStudentDetail are all non-null. Otherwise the click does nothing more.
        if (activity.homeworkInfo != null && activity.homeworkInfo.homeworkId != null) {
            if (activity.paperInfo != null && activity.paperInfo.ocrNewHomeworkStudentDetail != null) {
                // The urge-finish flag and the checked flag are passed from the same student
                // detail object.
                PrimaryTeacherUnFinishActivity.start(activity, activity.homeworkInfo.homeworkId, activity.paperInfo.ocrNewHomeworkStudentDetail.showUrgeFinishHomework, activity.paperInfo.ocrNewHomeworkStudentDetail.checked);
            }
        }
    }
}
