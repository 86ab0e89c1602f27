/*
 * Bridges the school-level list request to SchoolDataSource.LevelListCallback. A SchoolLevelResult
 * is unwrapped to its level list, and an error passes only its message on, dropping the code.
 */
package com.sybelio.teacher.register.classdata;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SchoolLevelResult;
import com.sybelio.teacher.register.schooldata.SchoolDataSource;

/**
 * 学校信息回调类
 */
class SchoolCallback implements RequestCallback {

    final SchoolDataSource.LevelListCallback callback;
    final SchoolRepository repository;

    SchoolCallback(SchoolRepository repository, SchoolDataSource.LevelListCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Any other response type is dropped without calling either callback method.
        if (response instanceof SchoolLevelResult) {
            SchoolLevelResult result = (SchoolLevelResult) response;

            // There is no null check here, so the callback given to loadLevels must not be null.
            callback.onSuccess(result.getSchoolLevels());
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        callback.onFailure(errorMsg);
    }
}
