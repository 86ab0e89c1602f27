package com.sybelio.teacher.view.banner.listener;

/**
 * Receives a page index each time the caller reports a change.
 */
public interface PageIndexListener {
	void onIndexChanged(int newIndex);
}
