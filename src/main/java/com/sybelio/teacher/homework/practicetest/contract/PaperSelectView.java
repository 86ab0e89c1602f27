/*
 * View contract that the paper-selection presenter drives: a loading state, the chosen book name
 * and the paper modules, or an error panel with an optional button, plus toasts.
 */
package com.sybelio.teacher.homework.practicetest.contract;

import com.sybelio.teacher.bean.PrimaryTeacherPracticeTestPaperModuleInfo;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;

import java.util.ArrayList;

public interface PaperSelectView {
    void hideLoading();

    void setBookName(String bookName);

    void showErrorButton(boolean visible, String text);

    void showError(ErrorInfoState state, int imageResId, String message);

    void showLoading();

    void showPaperModules(ArrayList<PrimaryTeacherPracticeTestPaperModuleInfo> moduleList);

    void showToast(String message);
}
