/*
 * Callback for the fragment's first-level request. On success it resets the load state and passes
 * the typed answer on; on error it passes the message to setLoadState.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.FirstLevelResponseData;
import com.sybelio.teacher.api.RequestCallback;

/**
 * Answer to the book and chapter request of a set-homework tab. Answers after the page was
 * detached are dropped; an error shows the error view with a retry.
 */
class FirstLevelCallback implements RequestCallback {
    final JuniorTeacherSetHomeworkDetailFragment fragment;

    FirstLevelCallback(JuniorTeacherSetHomeworkDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // isAdded is false once the fragment has left its activity; a late answer is then ignored,
        // so no view is touched.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.setLoadState(true, "", false);
        // The answer must be a FirstLevelResponseData, or the cast throws ClassCastException.
        fragment.onFirstLevelLoaded((FirstLevelResponseData) response, false);
    }

    @Override
    public void onError(int errorCode, String message) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.setLoadState(false, message, true);
    }
}
