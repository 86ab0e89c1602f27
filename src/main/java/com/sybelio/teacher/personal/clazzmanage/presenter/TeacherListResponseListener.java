package com.sybelio.teacher.personal.clazzmanage.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.JuniorHomeworkTeacherResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.TeacherSeleItem;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * Handles the teacher list for mode 1. It remembers the subject it was requested for, and both
 * callbacks do nothing once the presenter has moved to another subject or lost its context.
 */
class TeacherListResponseListener implements RequestCallback {
    final TeacherTransferPresenter presenter;

    final String expectedSubject;

    TeacherListResponseListener(TeacherTransferPresenter presenter, String subject) {
        this.presenter = presenter;
        this.expectedSubject = subject;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // results for a subject that has changed since the request are discarded
        if (presenter.context != null && StringUtils.equals(expectedSubject, presenter.subject)) {
            // Other response types produce no view update.
            if (response instanceof JuniorHomeworkTeacherResponse) {
                List<TeacherSeleItem> teacherList = ((JuniorHomeworkTeacherResponse) response).getTeacherList();
                // A null or empty list shows the no-teacher message instead of the list.
                if (teacherList != null && teacherList.size() > 0) {
                    presenter.view.showLoadResult(true, "", false);
                    presenter.showTeachers(teacherList);
                } else {
                    presenter.view.showLoadResult(false, presenter.context.getString(R.string.teacher_clazz_no_teacher), true);
                }
            }
        }
    }

    @Override
    public void onError(int status, String msg) {
        if (presenter.context == null || !StringUtils.equals(expectedSubject, presenter.subject)) {
            return;
        }

        String error = NetworkErrorUtil.getErrorMessage(presenter.context, status, msg);
        presenter.view.showLoadResult(false, error, false);
    }
}
