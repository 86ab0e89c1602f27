/*
 * Request callback for the teacher's current workbook on the workbook tab. It works like
 * WorkbookChapterCallback but passes true to showLoadResult and onWorkbookLoaded, marking this as
 * the main load. Answers that arrive after the fragment was removed are ignored.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SetWorkbookChapterResponseData;

/**
 * Answer to the teacher's current workbook on the workbook tab: shows it with the chapter of the
 * teacher's progress. An error shows the error view, whose retry loads the workbook again.
 */
class WorkbookMainCallback implements RequestCallback {
    final JuniorTeacherSetHomeWorkbookDetailFragment fragment;

    WorkbookMainCallback(JuniorTeacherSetHomeWorkbookDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Without this check the callback would touch the views of a fragment that left before the
        // answer arrived.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.showLoadResult(true, "", true);
        fragment.onWorkbookLoaded((SetWorkbookChapterResponseData) response, true);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.showLoadResult(false, errorMsg, true);
    }
}
