/*
 * Contract for a single report-list page; ReportListPresenter assigns its fragment to it and
 * drives paging, errors and delete dialogs through it.
 */
package com.sybelio.teacher.homework.practicetest.contract;

import android.widget.BaseAdapter;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView.LoadMoreStatus;

public interface ReportListPageView {
    void hideLoadMore();

    void setAdapter(BaseAdapter adapter);

    void setLoadMoreStatus(LoadMoreStatus status);

    void showActionDialog(String message, String negativeText, String positiveText);

    /**
     * Receives ErrorInfoState.SUCCESS with a null message once the list has items.
     */
    void showError(ErrorInfoState state, String message, int imageResId, boolean showAction, String actionText);

    void showToast(String message);
}
