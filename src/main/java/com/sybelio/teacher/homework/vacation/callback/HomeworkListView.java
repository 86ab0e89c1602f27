package com.sybelio.teacher.homework.vacation.callback;

import android.widget.BaseAdapter;

/**
 * VacationPreviewPresenter shows this list only when no week plans were loaded.
 */
public interface HomeworkListView {
    void setListAdapter(BaseAdapter adapter);
    void setListVisibility(int visibility);
}
