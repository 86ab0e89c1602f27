/*
 * Contract for the class report list screen; ClazzReportPresenter casts its Context to this type,
 * so the hosting activity must implement it or construction fails.
 */
package com.sybelio.teacher.homework.practicetest.contract;

import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportClazzItem;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;

import java.util.ArrayList;

public interface ReportListView {
    void showError(ErrorInfoState state, int imageResId, String message);

    void showToast(String message);

    void hideLoading();

    void setModifyText(String text);

    void showClazzList(ArrayList<PrimaryTeacherTestPracticeReportClazzItem> clazzList);

    void showLoading();
}
