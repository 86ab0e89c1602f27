/*
 * One listener per bound row: the position is fixed at creation, while adapter.listener is read at
 * click time, so a listener set later still receives clicks.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

/**
 * Forwards a row click with the position captured at bind time.
 */
class TermReviewItemClickListener implements View.OnClickListener {
	final TermReviewContentAdapter adapter;
	final int position;
	TermReviewItemClickListener(TermReviewContentAdapter adap, int pos){
		adapter = adap;
		position = pos;
	}
	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onItemClick(position);
		}
	}

}
