/*
 * Reports the result of the exam-schedule request sent by PaperConfirmPresenter.submitPaper.
 * Success shows a message and opens the save-success screen; failure shows the server's message.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherSavePaperSuccessActivity;

class SavePaperCallback implements RequestCallback {

    final PaperConfirmPresenter presenter;

    SavePaperCallback(PaperConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        presenter.view.showSaveResult("布置试卷成功");
        // The new screen is started from the presenter's context, and this callback does not close
        // the current one.
        Intent intent = new Intent(presenter.context, PrimaryTeacherSavePaperSuccessActivity.class);
        presenter.context.startActivity(intent);
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.view.showSaveResult(message);
    }
}
