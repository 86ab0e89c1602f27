package com.sybelio.teacher.homework.normal.set.type.picturebooks.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;

import java.util.ArrayList;

/**
 * MVP contract for the picture book selection list. The presenter loads and tracks the books, and
 * the view only renders what it is given.
 */
public interface PictureBookListContract {

    interface View extends MvpView {

        void showMessage(String message);

        void showTitle(String title);

        void showSubtitle(String subtitle);

        void showCount(int count);

        void showGrade(String grade);

        void showStatus(String status);

        void showDate(String date);

        void showClassName(String className);

        void setRefreshing(boolean refreshing);

        void setEmptyVisible(boolean visible);

        void setSubmitEnabled(boolean enabled);

        void showPageIndex(int pageIndex);

        void selectTab(int pageIndex);

        /**
         * confirmAction is handed over with the dialog, so the view decides when to run it.
         */
        void showConfirmDialog(String title, String message, Runnable confirmAction);

        void showError(String message);

        /**
         * The selected ids travel with a tag naming where the selection came from.
         */
        void showSelectedBooks(ArrayList<String> selectedIds, String sourceFrom);
    }

    interface Presenter extends com.sybelio.teacher.common.Presenter<PictureBookListContract.View> {

        void loadBooks();

        /**
         * Reads back only what saveState wrote into the same Bundle across recreation.
         */
        void restoreState(Bundle savedInstanceState);

        void saveState(Bundle outState);

        void clearSelection();

        void handleBack();

        void goToQuestionSelect();

        void onNext();

        void onBack();

        void onRefresh();

        void reload();
    }
}
