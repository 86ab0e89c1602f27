/*
 * Finishes openTemplates when the templates had to be loaded. A response with configs replaces the
 * presenter's templates, and a non-empty result clears needsReload and opens the template screen.
 * A response without configs falls back to the templates held before.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherHomeworkConfigsResponse;

/**
 * The homework settings loaded for the templates: their comment options are shown to pick from.
 */
class TemplatesLoadCallback implements RequestCallback {
    final SetCommentPresenterImpl presenter;

    TemplatesLoadCallback(SetCommentPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (presenter.view == null) {
            return;
        }
        presenter.view.hideLoading();
        if (response instanceof TeacherHomeworkConfigsResponse
                && ((TeacherHomeworkConfigsResponse) response).getConfigs() != null) {
            presenter.commentModules = ((TeacherHomeworkConfigsResponse) response).getConfigs().getComment_options();
        }
        // Checks the held list after the update: an empty options list from the server leads to
        // the toast, while a response without configs still opens any older list.
        if (presenter.commentModules != null && !presenter.commentModules.isEmpty()) {
            // Cleared only here, so after a failed or empty load the next tap loads again.
            presenter.needsReload = false;
            presenter.showTemplates();
        } else {
            presenter.view.showToast("评语模板为空");
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showToast(errorMsg);
        }
    }
}
