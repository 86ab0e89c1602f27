package com.sybelio.teacher.homework.termfinal.contract;

import android.os.Bundle;

import com.sybelio.teacher.bean.TeacherTermReviewBasicRportClazzItem;
import com.sybelio.teacher.common.MvpView;

import java.util.ArrayList;

/**
 * View and presenter pair for the basic term review report screen.
 */
public interface TermReviewBasicContract {

    public interface View extends MvpView {
        void showLoading();

        void hideLoading();

        void showErrorView(int retCode, String retMsg);

        void loadUrl(String url);

        void showClazzList(ArrayList<TeacherTermReviewBasicRportClazzItem> clazzItemArrayList);
    }

    public interface Presenter extends com.sybelio.teacher.common.Presenter<TermReviewBasicContract.View> {

        /**
         * Receives the screen arguments as a Bundle.
         */
        void initData(Bundle bundle);
    }
}
