/*
 * Forwards a click to the adapter's listener as an "approve" action for the row position captured
 * at construction.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

class ApproveClickListener implements View.OnClickListener {
	final ScheduleTodoAdapter adapter;
	final int position;
	ApproveClickListener(ScheduleTodoAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemAction("approve", position);
	}
}
