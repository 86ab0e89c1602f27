package com.sybelio.teacher.homework.goal.view;

import android.widget.BaseAdapter;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;

/**
 * Callback that hands the error list adapter and error state onward.
 */
public interface KeyPointListView {

    void setListAdapter(BaseAdapter adapter);

    void bindErrorItem(ErrorInfoState state, String errorMsg, int errorType);
}
