/*
 * Callback pair for taps on the two buttons of the teacher header view.
 */
package com.sybelio.teacher.view;

/**
 * The left (back) and right buttons of TeacherCommonHeaderView.
 */
public interface OnTeacherCommonHeaderButtonClickListener {

	void onLeftButtonClick();

	void onRightButtonClick();
}
