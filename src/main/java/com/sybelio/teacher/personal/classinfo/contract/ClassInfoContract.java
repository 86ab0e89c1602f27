/*
 * Defines the two sides of the class-info screen. The view is passive: it renders the class name,
 * teachers, students, subject scores and the free-join switch. The presenter reads the launching
 * intent, loads class detail and turns taps into navigation or repository calls. The presenter
 * reaches the screen only through these view methods, so a view implementation never touches the
 * repository.
 */
package com.sybelio.teacher.personal.classinfo.contract;

import android.content.Intent;

import com.sybelio.teacher.bean.ClazzTeacherItem;
import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.teacher.bean.SubjectInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

/**
 * 班级信息 MVP contract
 */
public interface ClassInfoContract {

    interface ClassInfoView extends MvpView {
        void setClazzName(String clazzName);

        void setClazzType(int clazzType);

        void setState(TeacherCustomErrorInfoView.ErrorInfoState state);

        void setStudentListState(TeacherCustomErrorInfoView.ErrorInfoState state, String title, String message);

        void showNoGroup();

        void showLoadResult(boolean success, String message);

        void showTeachers(List<ClazzTeacherItem> teachers);

        void showStudents(List<StudentInfo> students);

        void setSubjectsVisible(boolean visible);

        /**
         * showFlower is false when the teacher's stage is INFANT, and the presenter picks this
         * method over showSubjects when the teacher has at most one subject.
         */
        void showDetail(TeacherClassDetail detail, boolean showFlower);

        void showSubjects(List<SubjectInfo> subjects, boolean showFlower);

        void setFreeJoin(boolean freeJoin);

        void setRankVisible(boolean show);

        void setLoading(boolean loading);

        void showFakeTeacherDialog(String stage);

        void showToast(String message);

        void navigateToAddTeacher(ClazzTeacherItem teacher, String clazzName, long clazzGroupId);

        void navigateToStudent(StudentInfo student, long clazzGroupId);

        void navigateToTransferClazz(long clazzId, String clazzName, TeacherClassDetail detail);
    }

    interface ClassInfoPresenter extends Presenter<ClassInfoView> {
        void handleIntent(Intent intent);

        void init();

        /**
         * Passing true invalidates the cached detail, so the next load goes to the network instead
         * of the cache.
         */
        void loadDetail(boolean changed);

        void onTeacherClick(int position);

        void onStudentClick(int position);

        void onTransferClick();

        void onFreeJoinClick();
    }
}
