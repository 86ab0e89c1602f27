/*
 * Passes the subjects loaded for a chosen school level to the view, or shows the error message on
 * failure; both are skipped once the view is gone. It never touches the loading indicator, because
 * setSchoolLevel does not turn it on.
 */
package com.sybelio.teacher.register.classselect;

import com.sybelio.teacher.register.schoollevel.SchoolLevel;
import com.sybelio.teacher.register.schooldata.SchoolDataSource;

import java.util.List;

class SubjectListCallback implements SchoolDataSource.SubjectListCallback {
    final CompleteInfoPresenter presenter;

    SubjectListCallback(CompleteInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<SchoolLevel.SchoolSubject> data) {
        if (presenter.view == null) {
            return;
        }

        presenter.view.showSubjects(data);
    }

    @Override
    public void onFailure(String message) {
        if (presenter.view == null) {
            return;
        }
        presenter.view.showError(message);
    }
}
