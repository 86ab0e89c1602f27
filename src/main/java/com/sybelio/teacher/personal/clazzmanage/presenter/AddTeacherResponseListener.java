/*
 * On success it logs a per-subject statistic, shows a toast, posts event 1020, hides the loading
 * dialog and closes the screen. On error it hides the dialog and toasts a message mapped from the
 * status, and the screen stays open.
 */
package com.sybelio.teacher.personal.clazzmanage.presenter;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.MessageResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.TeacherSeleItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.StringUtils;

/**
 * Handles the result of a mode 2 add; both outcomes hide the loading dialog.
 */
class AddTeacherResponseListener implements RequestCallback {
    final TeacherTransferPresenter presenter;
    final TeacherSeleItem item;

    AddTeacherResponseListener(TeacherTransferPresenter presenter, TeacherSeleItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // These subject logs compare subject with subject names; when no name matches, nothing is
        // logged.
        if (StringUtils.equals(presenter.subject, "CHINESE")) {
            StatisticsHelper.logSimple("class", "add_chinese_teacher_success");
        } else if (StringUtils.equals(presenter.subject, "ENGLISH")) {
            StatisticsHelper.logSimple("class", "add_english_teacher_success");
        } else if (StringUtils.equals(presenter.subject, "MATH")) {
            StatisticsHelper.logSimple("class", "add_math_teacher_success");
        }
        // Only a MessageResponse shows a toast; any other response type still posts the event and
        // closes the screen, without a toast.
        if (response instanceof MessageResponse) {
            String message = ((MessageResponse) response).getSuccessMessage();
            // An empty server message falls back to the app's success text, with the teacher's
            // name formatted into it.
            message = StringUtils.isEmpty(message) ? String.format(presenter.context.getString(R.string.teacher_clazz_add_teacher_success), item.getTeacher_name()) : message;
            CustomToast.showToast(message).show();
        }
        EventCenter.post(new EventCenter.Event(1020));

        presenter.view.hideLoadingDialog();
        presenter.view.closeScreen();
    }

    @Override
    public void onError(int status, String msg) {
        presenter.view.hideLoadingDialog();
        // NetworkErrorUtil turns the status and the server message into the text shown to the
        // user.
        String error = NetworkErrorUtil.getErrorMessage(presenter.context, status, msg);
        CustomToast.showToast(error).show();
    }
}
