/*
 * Retry action for the catalog screen's error view. It first switches the view to its loading
 * state, then asks the presenter, if there is one, to run init again.
 */
package com.sybelio.teacher.homework.goal;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class CatalogErrorRetryListener implements View.OnClickListener {

    final TeacherClazzCatalogSelectActivity activity;

    CatalogErrorRetryListener(TeacherClazzCatalogSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        if (activity.presenter != null) {
            activity.presenter.init();
        }
    }
}
