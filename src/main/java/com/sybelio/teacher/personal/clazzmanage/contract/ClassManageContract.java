package com.sybelio.teacher.personal.clazzmanage.contract;

import android.support.annotation.NonNull;

import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

/**
 * MVP contract that pairs the class manage presenter with its view.
 */
public interface ClassManageContract {
    public interface Presenter extends com.sybelio.teacher.common.Presenter<View> {
        void addClass();

        boolean isEditMode();

        void loadClasses();

        void removeClassAt(int id);
    }

    /**
     * The view gets callbacks for class data, delete results, error state and messages.
     */
    public interface View extends com.sybelio.teacher.common.MvpView {
        void showClassDetail(long groupId, String className, TeacherClassDetail classDetail);

        void showClasses(@NonNull List<TeacherClassDetail> classDetaiList);

        void showDeleteResult(boolean result, String msg, boolean needResetClassData);

        void showDataList(List<TeacherClassDetail> classDetaiList);

        void setState(TeacherCustomErrorInfoView.ErrorInfoState state);

        void showMessageDialog(String msg);

        void showError(String msg);
    }
}
