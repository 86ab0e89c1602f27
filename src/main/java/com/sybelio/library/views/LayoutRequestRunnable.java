/*
 * Requests a new layout of the held HorizontalListView each time it is run.
 */
package com.sybelio.library.views;

class LayoutRequestRunnable implements Runnable {
	final HorizontalListView listView;

	LayoutRequestRunnable(HorizontalListView view) {
		listView = view;
	}

	@Override
	public void run() {
		this.listView.requestLayout();
	}
}
