/*
 * Forwards a click to the adapter's listener as a "reject" action for the row position captured
 * when the row was bound.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
	final ScheduleTodoAdapter adapter;
	final int position;
	RejectClickListener(ScheduleTodoAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemAction("reject", position);
	}
}
