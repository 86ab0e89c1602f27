/*
 * Applies an icon, message and state to the homework list page's error view when run, and attaches
 * a retry listener whose click reloads through the presenter.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

class ListErrorInfoRunnable implements Runnable {


    final TeacherVacationHomeworkListActivity activity;
    final int errorImageId;
    final String message;
    final TeacherCustomErrorInfoView.ErrorInfoState errorState;

    ListErrorInfoRunnable(TeacherVacationHomeworkListActivity activity, int errorImageId, String message, TeacherCustomErrorInfoView.ErrorInfoState errorState) {
        this.activity = activity;
        this.errorImageId = errorImageId;
        this.message = message;
        this.errorState = errorState;
    }

    @Override
    public void run() {
        // Does nothing once the activity is finishing or has no error view, since the runnable can
        // run after the page starts closing.
        if (!activity.isFinishing() && activity.errorView != null) {
            // -1 means keep the current icon; any other value is used as a drawable resource id.
            if (errorImageId != -1) {
                activity.errorView.setIconBackgroundResource(errorImageId);
            }
            // A null or empty message leaves the text and click handler as they were, so only a
            // non-empty message turns the view into a retry button.
            if (!StringUtils.isEmpty(message)) {
                activity.errorView.setInfo(message);
                activity.errorView.setRootClickListener(new ListErrorRetryClickListener(this));
            }
            // The state is set whenever the first check passes, with or without an icon or
            // message.
            activity.errorView.setState(errorState);
        }
    }
}
