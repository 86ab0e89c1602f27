/*
 * Screen operations the teacher list presenter calls; the noTeacher flag of showLoadResult
 * separates an empty list from a failed request.
 */
package com.sybelio.teacher.personal.clazzmanage.view;

/**
 * View of the teacher list screen: load result, loading state and dialog, and closing.
 */
public interface TeacherListView {
    void closeScreen();

    void showLoadingState();

    void hideLoadingDialog();

    void showLoadResult(boolean success, String msg, boolean noTeacher);

    void showLoadingDialog();
}
