/*
 * Declares the view and presenter interfaces for a unit picker screen. Presenter takes the
 * starting Intent, back presses, book popup toggles, book loading and confirmation. Through View2
 * it can show the book name, an error state and the unit adapter, scroll to a unit, show a guide,
 * toggle confirm or close.
 */
package com.sybelio.teacher.homework.normal.set.primary.contract;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

public interface UnitPickerContract {

    interface View2 extends MvpView {
        void showBookName(String bookName, int arrowRes);
        void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, String hint);
        void setUnitAdapter(BaseAdapter adapter);
        void scrollToUnit(int position);
        void showGuide();
        void closePage();
        void setConfirmEnabled(boolean enabled);
    }

    interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {
        void handleIntent(Intent intent);
        void handleBack();
        void toggleBookPopup(View anchor);
        void loadBookItems();
        void confirmSelection();
    }
}
