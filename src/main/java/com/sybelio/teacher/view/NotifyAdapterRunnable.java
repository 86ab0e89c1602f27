/*
 * Redraws the unit view's adapter when run, for example when posted to a handler.
 */
package com.sybelio.teacher.view;

class NotifyAdapterRunnable implements Runnable {
	final PrimaryModuleUnitView unitView;

	NotifyAdapterRunnable(PrimaryModuleUnitView view) {
		unitView = view;
	}

	@Override
	public void run() {
		unitView.adapter.notifyDataSetChanged();
	}
}
