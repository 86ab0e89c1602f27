/*
 * Callbacks for a class's report: an error state with its retry listener, the began and completed
 * counts, the list adapter and the result of a delete.
 */
package com.sybelio.teacher.homework.vacation.view;

import android.widget.BaseAdapter;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * A class's vacation homework report as ClazzReportPresenter drives it.
 */
public interface ClazzReportView {
    void showError(TeacherCustomErrorInfoView.ErrorInfoListener listener, int imageResId, String errorInfo);

    /**
     * Counts arrive as ready-made strings, so the caller does any formatting.
     */
    void setCounts(String beganCount, String completedCount);

    void setListAdapter(BaseAdapter adapter);

    void onDeleteResult(boolean result, String errorStr);
}
