/*
 * View contract for a goal screen that shows a confirmation prompt, takes a list adapter and binds
 * an error state with its message and type.
 */
package com.sybelio.teacher.homework.goal.view;

import android.widget.BaseAdapter;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;

public interface GoalErrorView {

    void showConfirmPrompt(String text);

    void setAdapter(BaseAdapter listAdapter);

    void bindErrorInfo(ErrorInfoState state, String errorMsg, int errorType);

}
