/*
 * Declares the presenter and view pair for the teacher's class management screen. The presenter,
 * bound to a View through the common Presenter type, loads classes, starts class creation,
 * transfers a class by list position and answers isFakeTeacher. The view receives class lists,
 * load results, error states and messages, and opens the next screens.
 */
package com.sybelio.teacher.personal.clazzmanage.contract;

import android.support.annotation.NonNull;

import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

public interface ClassManageContract {
    public interface Presenter extends com.sybelio.teacher.common.Presenter<View> {
        void addClass();

        boolean isFakeTeacher();

        void loadClasses();

        void transferClassAt(int position);
    }

    /**
     * The view gets callbacks for class data, load results, error state and messages, and opens
     * the create-class and transfer screens.
     */
    public interface View extends com.sybelio.teacher.common.MvpView {
        void openTransfer(long groupId, String className, TeacherClassDetail classDetail);

        void showClasses(@NonNull List<TeacherClassDetail> classDetaiList);

        void showLoadResult(boolean success, String msg, boolean noClass);

        void showDataList(List<TeacherClassDetail> classDetaiList);

        void setState(TeacherCustomErrorInfoView.ErrorInfoState state);

        void showMessageDialog(String msg);

        /**
         * The class data for the create screen is passed as a single String.
         */
        void openCreateClass(String clazzes);
    }
}
