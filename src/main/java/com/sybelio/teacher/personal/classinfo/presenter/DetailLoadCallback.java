/*
 * Delivers a detail load result to the presenter's view, doing nothing once the view has been
 * detached.
 */
package com.sybelio.teacher.personal.classinfo.presenter;

import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.personal.classinfo.data.source.ClassInfoRepository;

class DetailLoadCallback implements ClassInfoRepository.DetailCallback {
    final ClassInfoPresenterImpl presenter;

    DetailLoadCallback(ClassInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(TeacherClassDetail clazzDetailResponse) {
        if (presenter.view != null) {
            presenter.view.showLoadResult(true, "");
            // Teachers are shown here, before bindDetail fills in the name, students, free join,
            // rank and subjects.
            presenter.view.showTeachers(clazzDetailResponse.teacher_list);
            presenter.bindDetail(clazzDetailResponse);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (presenter.view != null) {
            // Converts the error code and server message into display text using the presenter's
            // context.
            String loadFailMessage = NetworkErrorUtil.getErrorMessage(presenter.context, errorCode, errorMessage);
            presenter.view.showLoadResult(false, loadFailMessage);
        }
    }
}
