/*
 * Click handler for the select button of one row in TermReviewContentAdapter. It captures the
 * adapter, the row's package and its position when the row is bound. On a click it relabels the
 * button and then passes the position to the adapter's listener, if one is set.
 */
package com.sybelio.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewContentPackage;

class SelectButtonClickListener implements View.OnClickListener {
	final TermReviewContentAdapter adapter;
	final TermReviewContentPackage pack;
	final int position;
	SelectButtonClickListener(TermReviewContentAdapter adap, TermReviewContentPackage contentPackage, int pos){
		adapter = adap;
		pack = contentPackage;
		position = pos;
	}
	@Override
	public void onClick(View v) {
		// Assumes the click comes from a TextView; any other view type throws ClassCastException.
		TextView tv =(TextView) v;
		// The label and background are the reverse of what getView picks for the current
		// pack.isSelect, so the button shows the state after the click. This class never changes
		// pack.isSelect itself.
		tv.setText(pack.isSelect?"选入":"移除");
		tv.setBackgroundResource(pack.isSelect?R.drawable.teacher_select_round_corner_bg_blue:R.drawable.teacher_select_round_corner_bg_yellow);
		// Reads the adapter's listener when the click happens, so a listener set after binding is
		// still called.
		if(adapter.listener != null){
			adapter.listener.onSelectClick(position);
		}
	}

}
