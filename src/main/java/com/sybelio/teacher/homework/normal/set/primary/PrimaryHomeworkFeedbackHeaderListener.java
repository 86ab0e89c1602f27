/*
 * Routes header clicks on PrimaryHomeworkFeedbackActivity by code: 0 finishes the activity, 1
 * calls submitFeedback, and any other code is ignored.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class PrimaryHomeworkFeedbackHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final PrimaryHomeworkFeedbackActivity feedbackActivity;

    PrimaryHomeworkFeedbackHeaderListener(PrimaryHomeworkFeedbackActivity aty) {
        feedbackActivity = aty;
    }

    @Override
    public void onHeaderClick(int code) {
        switch (code) {
            case 0:
                feedbackActivity.finish();
                break;
            case 1:
                feedbackActivity.submitFeedback();
                break;
            // Unknown codes do nothing, so any new header button needs its own case here.
            default:
                break;
        }
    }
}
