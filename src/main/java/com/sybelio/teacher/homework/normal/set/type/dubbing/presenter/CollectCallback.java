/*
 * Handles the result of each collected-dubbing page request issued by
 * DubbingCollectPresenter.loadNextPage. On success it clears the loading state, hides the
 * load-more footer and rebuilds the list through refreshView; on failure it shows the error. Both
 * paths do nothing once the view is detached.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;

class CollectCallback implements RequestListener {

    final DubbingCollectPresenter presenter;

    CollectCallback(DubbingCollectPresenter p) {
        presenter = p;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (presenter.view != null) {
            presenter.view.showSuccessState("");
            presenter.view.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
            presenter.refreshView();
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String message) {
        if (presenter.view != null) {
            presenter.view.showLoadError(message, errorCode);
        }
    }
}
