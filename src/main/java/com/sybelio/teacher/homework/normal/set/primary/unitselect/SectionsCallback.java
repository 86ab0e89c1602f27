package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;

/**
 * Forwards the outcome to sectionsListener without reading the response. The listener must be set
 * before loadUnits.
 */
class SectionsCallback implements RequestCallback {

    final UnitSelectModel model;

    SectionsCallback(UnitSelectModel model) {

        this.model = model;
    }

    @Override
    public void onSuccess(BaseResponse response) {

        model.sectionsListener.onSuccess2();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        model.sectionsListener.onError2(errorCode, errorMsg);
    }
}
