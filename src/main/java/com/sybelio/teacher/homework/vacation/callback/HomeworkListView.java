package com.sybelio.teacher.homework.vacation.callback;

import android.widget.BaseAdapter;

/**
 * VacationPreviewPresenter shows the empty notice only when no week plans were loaded.
 */
public interface HomeworkListView {
    void setListAdapter(BaseAdapter adapter);
    void setEmptyNoticeVisibility(int visibility);
}
