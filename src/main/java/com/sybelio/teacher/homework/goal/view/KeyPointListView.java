/*
 * A screen implements these two calls so whatever drives it can set the list's adapter and show an
 * error with a message and an icon resource.
 */
package com.sybelio.teacher.homework.goal.view;

import android.widget.BaseAdapter;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;

/**
 * The key point list screen: its list adapter and its error state.
 */
public interface KeyPointListView {

    void setListAdapter(BaseAdapter adapter);

    void showErrorState(ErrorInfoState state, String errorMsg, int iconRes);
}
