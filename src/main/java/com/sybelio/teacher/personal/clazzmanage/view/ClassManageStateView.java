package com.sybelio.teacher.personal.clazzmanage.view;

/**
 * View states for class management: edit mode, empty view and confirm dialog.
 */
public interface ClassManageStateView {
    void closeScreen();

    void showLoadingState();

    void hideLoadingDialog();

    void showLoadResult(boolean success, String msg, boolean noTeacher);

    void showLoadingDialog();
}
