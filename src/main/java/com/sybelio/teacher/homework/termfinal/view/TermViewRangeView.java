/*
 * Callbacks through which TermViewRangePresenter redraws rows and sets the select-all label and OK
 * button state.
 */
package com.sybelio.teacher.homework.termfinal.view;

/**
 * 期末复习范围设置页
 */
public interface TermViewRangeView {
    /**
     * The selection of the listed units changed.
     */
    void refreshList();

    /**
     * Text of the select-all toggle.
     */
    void setSelectAllText(String text);

    void setOkEnabled(boolean enabled);
}
