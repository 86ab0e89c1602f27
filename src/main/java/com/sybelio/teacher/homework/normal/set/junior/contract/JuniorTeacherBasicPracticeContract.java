/*
 * MVP contract of the basic practice screen. The presenter calls setTitle before loading when a
 * title is given, then showLoading. On success it calls showSuccess, showTabs and showItems in
 * that order, or showError on failure.
 */
package com.sybelio.teacher.homework.normal.set.junior.contract;

import android.os.Bundle;

import com.sybelio.teacher.bean.JuniorTeacherBasicPracticeItem;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;

import java.util.ArrayList;

/**
 * The junior basic practice screen (one tab and page per practice of a teaching objective) and
 * the presenter that loads the practices.
 */
public interface JuniorTeacherBasicPracticeContract {

    interface View extends MvpView {
        void showLoading();

        void hideLoading(String msg);

        void showSuccess(String msg);

        void showError(String msg, int errId);

        /** The practices' names; an empty list hides the tab strip. */
        void showTabs(ArrayList<String> tabs);

        /**
         * The items come in the same order as the names given to showTabs, one page per item.
         */
        void showItems(ArrayList<JuniorTeacherBasicPracticeItem> items);

        void setTitle(String text);
    }

    interface Presenter extends MvpPresenter<View> {
        /** Takes the objective and title from the screen's extras and loads the practices. */
        void initData(Bundle extras);

        /** Loads the practices again, e.g. after questions were chosen. */
        void refresh();
    }
}
