/*
 * Sets the given footer's visibility to GONE when run, hiding it and freeing its layout space.
 */
package com.sybelio.library.views;

import android.view.View;

/**
 * Hides the footer once its delay has passed.
 */
class ViewMoreFooterTask implements Runnable {
	final ViewMoreFooter1 footer;

	ViewMoreFooterTask(ViewMoreFooter1 footer) {
		this.footer = footer;
	}

	@Override
	public void run() {
		footer.setVisibility(View.GONE);
	}
}
