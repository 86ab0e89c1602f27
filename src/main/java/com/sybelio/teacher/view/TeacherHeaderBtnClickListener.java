/*
 * One method serves every header button; implementations tell them apart by id.
 */
package com.sybelio.teacher.view;

/**
 * Header button taps as TeacherCommonHeaderView.CLICK_LEFT, CLICK_RIGHT or CLICK_CENTER.
 */
public interface TeacherHeaderBtnClickListener {

	void onClick(int id);
}
