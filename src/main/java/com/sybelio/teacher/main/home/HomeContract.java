/*
 * Declares the contract between the home screen's view and presenter: the presenter is typed on
 * View2, whose show methods take feature, tab, teacher and message data.
 */
package com.sybelio.teacher.main.home;

import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherPersonalConfigInfo;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;

import java.util.ArrayList;

public class HomeContract {
    public interface View2 extends MvpView {
        void showFeatureInfo(TeacherPersonalConfigInfo.FeatureInfo appNormalWordPopupInfo);

        void showTabList(ArrayList<TeacherPersonalConfigInfo.TabListBean> list);

        void showMessage(String msg);

        void showTeacherInfo(TeacherInfo teacherInfo);

        void showTeacherDetail(TeacherInfo teacherInfo);
    }

    /**
     * Implementations decide when tabs and teacher info are loaded; openFunction takes a function
     * key string.
     */
    public interface Presenter extends MvpPresenter<View2> {
        void reloadTabs();

        void loadTeacherInfo();

        void openFunction(String functionKey);

        void reloadIfNeeded();
    }
}
