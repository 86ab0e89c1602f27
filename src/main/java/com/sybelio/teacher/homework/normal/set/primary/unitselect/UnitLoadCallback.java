/*
 * Handles the reply to the class-book request that UnitSelectPresenter.loadUnits sends, and writes
 * the result straight into the presenter's package-level fields. When the book is not null, it
 * rebuilds the unit list and picks up default section ids unless a selection is being restored or
 * kept. It then copies the book, unit, term and level values. In either case it reports to the
 * optional listener under the default-book endpoint.
 */
package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.ClazzBookResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.teacher.bean.PrimaryUnit;

/**
 * 加载当前班级所用教材内的单元数据的 Callback
 */
class UnitLoadCallback implements RequestCallback {

    final UnitSelectPresenter presenter;

    final RequestListener listener;

    UnitLoadCallback(UnitSelectPresenter presenter, RequestListener listener) {

        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {

        ClazzBookResponse clazzBookResponse = (ClazzBookResponse) response;
        PrimaryBookItem bookItem = clazzBookResponse.getClazzBook();
        // A null book still reports success and leaves every presenter field as it was.
        if (bookItem != null) {

            PrimaryUnit defaultUnit = presenter.buildUnitList(bookItem);
            // collect section ids
            if (!presenter.restoreSelection && !presenter.keepUnitSelection) {
                // Skipped when restoring or keeping a selection, so the earlier section ids and
                // count stay in place.
                presenter.selectedSectionCount = presenter.collectSectionIds(defaultUnit);
            }

            // 初始化数据
            presenter.bookName = bookItem.mBookName;
            presenter.bookId = bookItem.mBookId;
            // With keepUnitSelection set, the previous unitId and unitName survive even though the
            // unit list was rebuilt.
            if (!presenter.keepUnitSelection) {
                presenter.unitName = defaultUnit.getmCname();
                presenter.unitId = defaultUnit.getmUnitId();
            }

            if (presenter.restoreSelection) {
                // This runs after unitId was taken from the default unit, so the restored
                // position's id and name win. buildUnitList has already carried unitIntent.postion
                // over when restoring.
                presenter.selectUnit(presenter.unitIntent.postion);
            }
            // buildUnitList replaced unitIntent, so when collectSectionIds was skipped the new
            // intent gets the old sectionIds only through this copy.
            presenter.unitIntent.sectionIds = presenter.sectionIds;

            presenter.termType = bookItem.termType;
            presenter.clazzLevel = bookItem.clazzLevel;
        }
        if (listener != null) {
            listener.onSuccess(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

        if (listener != null) {
            listener.onFailure(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, errorCode, errorMsg);
        }
    }
}
