/*
 * Delivers the school-level list, or an error message on failure, to the CompleteInfoPresenter's
 * view, and ignores both once the view is detached.
 */
package com.sybelio.teacher.register.classselect;

import com.sybelio.teacher.register.schoollevel.SchoolLevel;
import com.sybelio.teacher.register.schooldata.SchoolDataSource;

import java.util.List;

class StageListCallback implements SchoolDataSource.LevelListCallback {
    final CompleteInfoPresenter presenter;
    /**
     * Holds the showLoading flag from requestLevels, so success clears the loading indicator only
     * if it was shown.
     */
    final boolean refresh;

    StageListCallback(CompleteInfoPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<SchoolLevel> data) {
        if (presenter.view == null) {
            return;
        }

        presenter.view.showSchoolLevels(data);
        if (refresh) {
            presenter.view.setLoading(false);
        }
    }

    @Override
    public void onFailure(String message) {
        if (presenter.view == null) {
            return;
        }

        // Failure always hides loading, whatever the flag, before showing the error.
        presenter.view.setLoading(false);
        presenter.view.showError(message);
    }
}
