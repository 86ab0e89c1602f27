/*
 * Binds the basic review report screen to its presenter. Presenter is parameterised with View2,
 * which receives messages, errors, loading state and the TeacherTermReviewBasicRportClazzItem
 * class list. View is a separate interface with similar callbacks plus loadUrl. The presenter gets
 * its inputs through initArguments with a Bundle.
 */
package com.sybelio.teacher.homework.termfinal.contract;

import android.os.Bundle;

import com.sybelio.teacher.bean.TeacherTermReviewBasicRportClazzItem;
import com.sybelio.teacher.common.MvpView;

import java.util.ArrayList;

public interface TermReviewBasicContract {

    public interface View extends MvpView {
        void showLoading();

        void hideLoading();

        /**
         * Receives both a numeric code and a message, so callers can choose what to show based on
         * the code.
         */
        void showErrorView(int retCode, String retMsg);

        void loadUrl(String url);

        void showClazzList(ArrayList<TeacherTermReviewBasicRportClazzItem> clazzItemArrayList);
    }

    /**
     * The view the basic report screen implements.
     */
    public interface View2 extends MvpView {
        void showMessage(String message);

        void showError(int code, String msg);

        void hideLoadingView();

        void showLoadingView();

        /**
         * Receives the whole class list in one call rather than item by item.
         */
        void showClazzItems(ArrayList<TeacherTermReviewBasicRportClazzItem> clazzItems);
    }

    public interface Presenter extends com.sybelio.teacher.common.Presenter<TermReviewBasicContract.View2> {

        /**
         * Reads the screen's inputs from the Bundle it is handed.
         */
        void initArguments(Bundle bundle);
    }
}
