/*
 * Receives the result of the package list request sent after a successful share; both callbacks
 * have empty bodies, so neither success nor error changes the page.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;

class ShareRequestCallback implements RequestCallback {

    final TeacherVacationShareActivity activity;

    ShareRequestCallback(TeacherVacationShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {

    }

    @Override
    public void onError(int errorCode, String message) {

    }
}
