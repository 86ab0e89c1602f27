/*
 * Single callback a list uses to ask its owner for its data again.
 */
package com.sybelio.teacher.view;

/**
 * Refresh callback of a TeacherPullToRefrushFrameLayout list: which 1 reloads from the first page.
 */
public interface ListRefreshListener {

	void onRefresh(int which, int after);
}
