/*
 * Routes a homework feed result back to the presenter's view. An error becomes user text through
 * NetworkErrorUtil, and a success shows the card_list of the loaded TeacherHomeworkDynInfo.
 */
package com.sybelio.teacher.main.chat.homeworkdyn;

import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.bean.TeacherHomeworkDynInfo;

class HomeworkDynLoadCallback implements HomeworkDynRepository.Callback {
    final HomeworkDynPresenterImpl presenter;

    HomeworkDynLoadCallback(HomeworkDynPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        String errMsg = NetworkErrorUtil.getErrorMessage(presenter.view.getContext(), code, msg);
        presenter.view.showMessage(errMsg);
    }

    @Override
    public void onSuccess(Object result) {
        // The result arrives as Object, so this depends on HomeworkDynRequestCallback delivering a
        // TeacherHomeworkDynInfo; a null result throws on the next line.
        TeacherHomeworkDynInfo info = (TeacherHomeworkDynInfo)  result;
        presenter.view.showItems(info.card_list);
    }
}
