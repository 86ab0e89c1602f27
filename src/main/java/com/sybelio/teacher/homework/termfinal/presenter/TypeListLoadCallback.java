/*
 * Receives the module list load result for TermReviewAssignPresenter, whether it follows refresh,
 * a book change or a refresh event. On success it hides the loading view and builds a new
 * ModuleListAdapter from the model's modules. It stores that adapter in the presenter's field,
 * wires TypeItemClickListener for clicks and shows it. Failures show the error code and text.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.homework.termfinal.review.ModuleListAdapter;

class TypeListLoadCallback implements RequestListener {

    final TermReviewAssignPresenter presenter;

    TypeListLoadCallback(TermReviewAssignPresenter assignPresenter) {
        presenter = assignPresenter;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (presenter.view != null) {
            presenter.view.hideLoadingView();
            presenter.adapter = new ModuleListAdapter(presenter.context);
            presenter.adapter.setItems(presenter.model.getModules());
            presenter.adapter.setClickListener(new TypeItemClickListener(TypeListLoadCallback.this));
            presenter.view.showUnitList(presenter.adapter);
        }

    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorInfo) {
        if (presenter.view != null) {
            presenter.view.showError(errorCode, errorInfo);
        }
    }
}
