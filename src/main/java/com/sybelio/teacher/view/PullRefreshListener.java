/*
 * Single callback a list uses when the user pulls it down to refresh.
 */
package com.sybelio.teacher.view;

/**
 * Pull-down refresh of a TeacherPullToRefrushFrameLayout list: action 1 asks for the first page.
 */
public interface PullRefreshListener {

	void onPullRefresh(int action, int period);
}
