/*
 * Request callback for the chapters of a workbook the teacher just picked. Both outcomes are
 * ignored once the fragment is no longer added. Otherwise the result goes to showLoadResult, and
 * on success the data goes to onWorkbookLoaded, with false marking it as a chosen workbook rather
 * than the current one.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SetWorkbookChapterResponseData;

/**
 * Answer to the chapters of a newly chosen workbook on the workbook tab. An error shows the error
 * view, whose retry loads the chapters again.
 */
class WorkbookChapterCallback implements RequestCallback {
    final JuniorTeacherSetHomeWorkbookDetailFragment fragment;

    WorkbookChapterCallback(JuniorTeacherSetHomeWorkbookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (!fragment.isAdded()) {
            return;
        }
        // The trailing false is the counterpart of WorkbookMainCallback's true and tells the
        // fragment which of the two loads answered.
        fragment.showLoadResult(true, "", false);
        fragment.onWorkbookLoaded((SetWorkbookChapterResponseData) response, false);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.showLoadResult(false, errorMsg, false);
    }
}
