/*
 * Smooth-scrolls the login activity's scroll view to a fixed vertical offset, with x always 0,
 * when run.
 */
package com.sybelio.teacher.login;

class ScrollRunnable implements Runnable {

	final SoftKeyboardCallback parent;
	final int scrollY;

	ScrollRunnable(SoftKeyboardCallback parent, int scrollY) {
		this.parent = parent;
		this.scrollY = scrollY;
	}

	@Override
	public void run() {
		parent.activity.scrollView.smoothScrollTo(0, scrollY);
	}
}
