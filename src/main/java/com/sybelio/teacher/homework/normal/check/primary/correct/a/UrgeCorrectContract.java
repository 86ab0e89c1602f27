/*
 * Groups the presenter and view interfaces of the urge screen, so the activity and presenter
 * depend only on each other's contract. The presenter expects init before loadStudents or urge,
 * since init supplies the homework id. The view receives list, error, toast, loading and
 * button-state calls.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.a;

import android.content.Intent;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;

import java.util.List;

public interface UrgeCorrectContract {

    interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {

        /**
         * 初始化
         */
        void init(Intent intent);

        /**
         * 加载学生数据
         */
        void loadStudents();

        /**
         * 催订
         */
        void urge();
    }

    interface View2 extends MvpView {

        void showStudents(List<StudentItem> items);

        void showLoadError(String message);

        /**
         * 显示Toast
         */
        void showMessage(String message);

        /**
         * 显示或者隐藏Loading
         */
        void showLoading(boolean show);

        /**
         * 设置催订按钮启用状态
         */
        void setUrgeButton(boolean enable, String text);
    }
}
