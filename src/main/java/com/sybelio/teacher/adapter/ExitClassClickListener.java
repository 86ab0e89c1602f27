/*
 * Reports a click to the adapter's listener as an "EXITCLAZZ" action, matching the item type
 * string, for the stored row position.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

class ExitClassClickListener implements View.OnClickListener {
	final ScheduleTodoAdapter adapter;
	final int position;
	ExitClassClickListener(ScheduleTodoAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemAction("EXITCLAZZ", position);
	}
}
