/*
 * Handles the server's reply to the vacation homework assignment that VacationConfirmPresenter
 * sends. Loading is hidden on every reply. A failure shows its message, and a success shows a
 * result dialog. The dialog's confirm button closes the screen through LotteryDialogCallback, and
 * its second button, when a lottery link exists, opens the link through LotteryUrlCallback.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.VacationAssignResultResponse;
import com.sybelio.teacher.bean.PrimaryTeacherVacationAssignResultInfo;
import com.sybelio.utils.StringUtils;

class AssignResultCallback implements RequestCallback {
    final VacationConfirmPresenter presenter;

    AssignResultCallback(VacationConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        if (!(response instanceof VacationAssignResultResponse)) return;
        PrimaryTeacherVacationAssignResultInfo info = ((VacationAssignResultResponse) response).getAssignResult();
        // Any other result value shows nothing, and loading was already hidden above.
        if (StringUtils.equals(info.result, "success")) {
            String dialogInfo;
            String title;
            if (presenter.view == null) return;
            // E.g. a lottery_number of 3 is formatted into the resource string, while 0 or less
            // falls back to a fixed success title.
            if (info.lottery_number > 0) {
                dialogInfo = presenter.context.getResources().getString(R.string.teacher_vacation_homework_set_success_info);
                title = String.format(dialogInfo, info.lottery_number);
            } else {
                title = "假期作业布置成功";
            }
            // The cancel slot gets null when lottery_url is empty, so no link handler is attached.
            presenter.view.showLotteryDialog(title, new LotteryDialogCallback(this), 
                StringUtils.isEmpty(info.lottery_url) ? null : new LotteryUrlCallback(this, info));
        }
    }

    @Override
    public void onError(int status, String message) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showClazzDialog(message);
        }
    }    
}
