/*
 * Global-layout callback that holds a cart view but does nothing when layout passes run.
 */
package com.sybelio.teacher.view;

import android.view.ViewTreeObserver;

class CartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PrimaryTeacherNormalCartView cartView;

	CartLayoutListener(PrimaryTeacherNormalCartView view) {
		cartView = view;
	}

	@Override
	public void onGlobalLayout() {
	}
}
