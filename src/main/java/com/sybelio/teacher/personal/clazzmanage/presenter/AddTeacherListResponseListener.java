/*
 * Turns the mode 2 teacher list reply into view updates through the presenter: a non-empty list
 * marks the load as done and hands the teachers to showTeachers, an empty one shows the no-teacher
 * message, and a failure shows the network error text.
 */
package com.sybelio.teacher.personal.clazzmanage.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.JuniorHomeworkTeacherResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.TeacherSeleItem;

import java.util.List;

/**
 * Handles the teacher list for mode 2. Unlike the mode 1 listener, it does not check the subject
 * or context, so a late reply still updates the view.
 */
class AddTeacherListResponseListener implements RequestCallback {
    final TeacherTransferPresenter presenter;

    AddTeacherListResponseListener(TeacherTransferPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Replies of any other response type are ignored, leaving the view in whatever state it
        // was in.
        if (response instanceof JuniorHomeworkTeacherResponse) {
            List<TeacherSeleItem> teacherList = ((JuniorHomeworkTeacherResponse) response).getTeacherList();
            // An empty or null list shows the no-teacher message.
            if (teacherList != null && teacherList.size() > 0) {
                presenter.view.showLoadResult(true, "", false);
                presenter.showTeachers(teacherList);
            } else {
                // The third argument true tells the view that this failure means no teachers,
                // unlike the false passed for request errors.
                presenter.view.showLoadResult(false, presenter.context.getString(R.string.teacher_clazz_no_teacher), true);
            }

        }
    }

    @Override
    public void onError(int status, String msg) {
        String error = NetworkErrorUtil.getErrorMessage(presenter.context, status, msg);
        presenter.view.showLoadResult(false, error, false);
    }
}
