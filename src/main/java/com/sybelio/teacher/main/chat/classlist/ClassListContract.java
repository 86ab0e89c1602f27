/*
 * Defines the MVP contract for the class list screen. View2 is the passive side, and Presenter is
 * bound to a View2 through MvpPresenter. Presenter methods are the triggers: loading or refreshing
 * the list, selecting a class by position, opening the notice publisher or the flower exchange.
 * View2 methods are the effects: showing classes, class info, errors, points and loading dialogs,
 * and opening pages.
 */
package com.sybelio.teacher.main.chat.classlist;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

public interface ClassListContract {

    interface View2 extends com.sybelio.teacher.common.MvpView {

        void setPublishEnabled(boolean enabled);

        void notifyClassListChanged();

        void showError(TeacherCustomErrorInfoView.ErrorInfoState errorState, String errorDesc);

        void showIntegralCount(int count);

        void completeRefresh();

        void hideLoadingDialog();

        void showMessage(@NonNull String msg);

        void showClassList(List<TeacherJxtClazzListMainData.TeacherJxtClassInfo> classes);

        void showClassInfo(TeacherJxtClazzListMainData.TeacherJxtClassInfo classInfo);

        void setHeaderVisibility(int visibility);

        void openWebPage(String url);

        void showLoadingDialog(@StringRes int res);

        void openPublishNotify(@Nullable String url);

    }

    interface Presenter extends com.sybelio.teacher.common.MvpPresenter<View2> {

        void loadClassList();

        void selectClass(int pos);

        void openPublishNotice();

        void requestClassList(boolean refresh);

        void openFlowerExchange();
    }

}
