/*
 * Handles the reply to saving the class's book choice in the class picker. Either way it closes
 * the dialog, writes book id, page index and unit id into HomeworkDataStore, and then calls
 * notifySelectionAndFinish. On success the values come from the returned class book and its
 * default unit. On error they fall back to the selected level's stored ids.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ClazzBookResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.data.HomeworkDataStore;

class ClazzBookSaveCallback implements RequestCallback {
    final PrimarySelectClazzPopActivity activity;
    final Dialog dialog;

    ClazzBookSaveCallback(PrimarySelectClazzPopActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Both paths do nothing, not even dismiss the dialog, once the activity is finishing.
        if (!activity.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ClazzBookResponse resp = (ClazzBookResponse) response;
            PrimaryBookItem clazzBook = resp.getClazzBook();
            // A null class book leaves the store unchanged but still notifies and finishes.
            if (clazzBook != null) {
                HomeworkDataStore.getInstance().setBookId(clazzBook.mBookId);
                // The book's class level serves as the page index.
                HomeworkDataStore.getInstance().setPageIndex(clazzBook.clazzLevel);
                // The located unit is used without a null check, so findDefaultUnit must return a
                // unit for this book.
                PrimaryUnit locatedUnit = activity.findDefaultUnit(clazzBook);
                HomeworkDataStore.getInstance().setUnitId(locatedUnit.getmUnitId());
            }
            activity.notifySelectionAndFinish();
        }
    }

    @Override
    public void onError(final int i, final String s) {
        if (!activity.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // With no selected level, the store keeps its previous values.
            if (activity.selectedLevel != null) {
                HomeworkDataStore.getInstance().setPageIndex(activity.selectedLevel.getClazzLevel());
                HomeworkDataStore.getInstance().setBookId(activity.selectedLevel.bookId);
                HomeworkDataStore.getInstance().setUnitId(activity.selectedLevel.unitId);
            }
            activity.notifySelectionAndFinish();
        }
    }
}
