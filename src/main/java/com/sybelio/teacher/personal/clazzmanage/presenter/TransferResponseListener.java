package com.sybelio.teacher.personal.clazzmanage.presenter;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;

/**
 * Handles the result of a mode 1 transfer. Both outcomes hide the loading dialog shown by
 * doTransferOrAdd.
 */
class TransferResponseListener implements RequestCallback {
    final TeacherTransferPresenter presenter;
    final String subjectKey;

    TransferResponseListener(TeacherTransferPresenter presenter, String subjectKey) {
        this.presenter = presenter;
        this.subjectKey = subjectKey;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        StatisticsHelper.logSimple("class", "transfer_class_success");

        CustomToast.showToast(presenter.context.getString(R.string.teacher_clazz_transfor_teacher_success)).show();
        EventCenter.post(new EventCenter.Event(1004));
        StatisticsHelper.logWithArgs("m_McElYF4P",
                "m_McElYF4P", presenter.subject, subjectKey, "TRANSFER", "success");

        presenter.view.hideLoadingDialog();
        // Success closes the screen; on error the screen stays as it was apart from
        // hiding the loading dialog.
        presenter.view.closeScreen();
    }

    @Override
    public void onError(int status, String msg) {
        presenter.view.hideLoadingDialog();
        String error = NetworkErrorUtil.getErrorMessage(presenter.context, status, msg);
        CustomToast.showToast(error).show();
        StatisticsHelper.logWithArgs("m_McElYF4P",
                "dealwith_todolist_success", presenter.subject, subjectKey, "TRANSFER", "fail");
    }
}
