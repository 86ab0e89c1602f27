/*
 * Declares both sides of the unfinished-students screen: View2 holds what the presenter may call
 * on the screen, and Presenter holds what the screen calls to start work.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.contract;

import android.content.Intent;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;

import java.util.List;

public interface UnFinishContract {

    interface View2 extends MvpView {

        void showUnFinishList(List<StudentItem> studentItems);
        void showError(String errorMsg);
        void showMessage(String toast);
        void showLoading(boolean show);
        void setUrgeButtonEnabled(boolean enabled);
    }

    interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {
        /**
         * Must run before loadData and urge, because it sets the homework id they send; without it
         * that id stays null.
         */
        void initParams(Intent intent);

        void loadData();

        void urge();
    }
}
