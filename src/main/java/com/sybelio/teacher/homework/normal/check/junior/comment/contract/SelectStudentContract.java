/*
 * Defines the view and presenter of the student-picking screen. The presenter loads the students
 * and pushes them to showStudents, then calls resetSelectAllButton and updateOkButton so the
 * view's controls match an empty selection. getCommentModules lets the view pass templates on to
 * the comment screen without loading them again.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment.contract;

import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.normal.check.junior.comment.model.StudentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking the students of a junior homework who get a comment and beans.
 */
public interface SelectStudentContract {

    interface View2 extends MvpView {
        void showStudents(List<StudentItem> students);

        void showToast(String msg);

        void showLoading(String msg);

        void hideLoading();

        /** The list was reloaded, so nothing is selected any more. */
        void resetSelectAllButton();

        void updateOkButton();
    }

    /**
     * setHomeworkId comes before start, which loads the finished students (grouped by score) and
     * the comment templates. The list reloads when a comment was sent (event 1057).
     */
    interface Presenter extends MvpPresenter<View2> {
        void setHomeworkId(String homeworkId);

        String getHomeworkId();

        void start();

        /** The comment templates, or null before they are loaded. */
        ArrayList<TeacherCommentItem> getCommentModules();
    }
}
