/*
 * Handles the reply to the book request that UnitSelectModel.loadBookItems sends. It stores the
 * book, rebuilds the flat unit list, fills the default unit's section ids, records that unit's id
 * and then tells unitsListener. Errors go straight to unitsListener.
 */
package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.BookResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryUnit;

class BookItemCallback implements RequestCallback {

    final UnitSelectModel model;

    BookItemCallback(UnitSelectModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(BaseResponse response) {

        BookResponse bookResponse = (BookResponse) response;
        model.setBookItem(bookResponse.getBook());
        PrimaryUnit defaultUnit = model.buildUnitList(model.getBookItem());
        model.applySectionIds(defaultUnit);
        model.setUnitId(defaultUnit.getmUnitId());
        model.unitsListener.onSuccess();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        model.unitsListener.onError(errorCode, errorMsg);
    }
}
