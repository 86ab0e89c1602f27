/*
 * Finishes a free-join change on the view: it stops the loading indicator and reports the result
 * as a toast, skipping everything if the view is gone.
 */
package com.sybelio.teacher.personal.classinfo.presenter;

import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.personal.classinfo.data.source.ClassInfoRepository;

class FreeJoinSaveCallback implements ClassInfoRepository.FreeJoinCallback {
    final ClassInfoPresenterImpl presenter;

    FreeJoinSaveCallback(ClassInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(boolean newState) {
        if (presenter.view != null) {
            presenter.view.setLoading(false);
            presenter.view.showToast("设置成功");
            // newState is the value after the toggle, as computed by FreeJoinResponseCallback.
            presenter.view.setFreeJoin(newState);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (presenter.view != null) {
            presenter.view.setLoading(false);

            // Uses the same error text conversion as a failed detail load.
            String errorReason = NetworkErrorUtil.getErrorMessage(presenter.context, errorCode, errorMessage);
            presenter.view.showToast(errorReason);
        }
    }
}
