/*
 * Reacts to adapter changes on a HorizontalListView: onChanged sets dataChanged under the view's
 * monitor, onInvalidated calls reset first, and both then invalidate and request a layout.
 */
package com.sybelio.library.views;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {

	final HorizontalListView listView;

	HorizontalListDataObserver(HorizontalListView view) {
		listView = view;
	}

	@Override
	public void onChanged() {
		synchronized (this.listView) {
			this.listView.dataChanged = true;
		}

		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
