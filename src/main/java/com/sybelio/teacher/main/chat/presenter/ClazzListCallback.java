/*
 * Receives the repository's class list result and applies it to the presenter's view, but only
 * while a view is attached. Success clears the presenter's firstLoad flag, ends any refresh, marks
 * the screen as loaded, shows the header and renders the list through showClazzList.
 */
package com.sybelio.teacher.main.chat.presenter;

import android.view.View;

import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.main.chat.clazz.repository.ClassListSource;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class ClazzListCallback implements ClassListSource.Callback {
    final ChatMainPresenter presenter;

    ClazzListCallback(ChatMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(TeacherJxtClazzListMainData clazzListMainData) {
        presenter.firstLoad = false;
        if (presenter.view != null) {
            presenter.view.completeRefresh();
            presenter.view.showError(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "");
            presenter.view.setHeaderVisibility(View.VISIBLE);
            presenter.showClazzList(clazzListMainData);
        }

    }

    @Override
    public void onError(int errorCode, String msg) {
        // The translated message is shown to the user and logged, while the full-screen error
        // state below receives the raw msg.
        String message = NetworkErrorUtil.getErrorMessage(presenter.context, errorCode, msg);
        if (presenter.view != null) {
            presenter.view.completeRefresh();
            presenter.view.showMessage(message);
            if (presenter.firstLoad) {//加载出错且第一次加载
                presenter.view.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, msg);
            }
        }
        // Logged even when no view is attached.
        StatisticsHelper.logWithEtc("communi", "message_main_request_error", "extra=" + message);
    }
}
