/*
 * Presenter of the set-homework screen. It fetches the assign index with an empty-params request
 * and acts as that request's callback. It shows loading on the attached view, then reports either
 * the info's result string and the info itself, or the error message and code.
 */
package com.sybelio.teacher.homework.normal.set.junior.presenter;

import android.content.Context;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.AssignIndexResponseData;
import com.sybelio.teacher.api.EmptyParamsRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.normal.set.junior.contract.HomeworkSetContract;

/**
 * Loads the junior assign index. Answers that arrive after the view was detached or while its
 * screen is finishing are dropped.
 */
public class HomeworkSetPresenterImpl extends BasePresenter<HomeworkSetContract.HomeworkSetView>
        implements HomeworkSetContract.HomeworkSetPresenter, RequestCallback {

    public HomeworkSetPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void loadIndexInfo() {
        // loadIndexInfo may run with no view attached; the request is still sent and its answer is
        // later dropped.
        if (view != null) {
            view.showLoading();
        }
        TeacherApiDispatcher.dispatch(new EmptyParamsRequest(), this);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (view == null || view.isViewFinishing()) {
            return;
        }
        AssignIndexResponseData data = (AssignIndexResponseData) response;
        // A null info still reaches the view: showSuccess gets an empty string and
        // onIndexInfoLoaded gets null.
        view.showSuccess(data.getInfo() == null ? "" : data.getInfo().getResult());
        view.onIndexInfoLoaded(data.getInfo());
    }

    @Override
    public void onError(int errorCode, String message) {
        if (view == null || view.isViewFinishing()) {
            return;
        }
        view.showError(message, errorCode);
    }
}
