/*
 * Turns a class-list load result into view updates for ClassManagePresenter, and does nothing once
 * the presenter's view is null.
 */
package com.sybelio.teacher.personal.clazzmanage.presenter;

import android.support.annotation.NonNull;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.personal.clazzmanage.data.ClassDetailSource;

import java.util.List;

/**
 * callback
 */
class ClassListLoadCallback implements ClassDetailSource.ClassDetailCallback {
    final ClassManagePresenter presenter;

    ClassListLoadCallback(ClassManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@NonNull List<TeacherClassDetail> classDetails) {
        if (presenter.view != null) {
            // An empty list is shown as a failed load with the no-class text and the third flag
            // set to true; this is the only case here where that flag is true.
            if (classDetails.size() > 0) {
                presenter.view.showLoadResult(true, "", false);
                presenter.view.showClasses(classDetails);
            } else {
                presenter.view.showLoadResult(false, presenter.context.getString(R.string.teacher_no_clazz_), true);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (presenter.view != null) {
            // The raw server message is replaced with the user-facing text from NetworkErrorUtil.
            errorMsg = NetworkErrorUtil.getErrorMessage(presenter.context, errorCode, errorMsg);
            presenter.view.showLoadResult(false, errorMsg, false);
        }
    }
}
