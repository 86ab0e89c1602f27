package com.sybelio.teacher.personal.clazzmanage.view;

/**
 * View states for class management: edit mode, empty view and confirm dialog.
 */
public interface ClassManageStateView {
    void enterEditMode();

    void exitEditMode();

    void hideEmptyView();

    void showConfirmDialog(boolean cancel, String msg, boolean remove);

    void showEmptyView();
}
