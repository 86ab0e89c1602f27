/*
 * Forwards a click to the owning reading holder's adapter, asking it to open the detail page for
 * the HomeworkItem2 given at construction.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

class ReportClickListener implements View.OnClickListener {
	final QuestionDetailAdapter.ReadingHolder owner;

	final HomeworkCheckResponse.HomeworkItem2 item;

	ReportClickListener(QuestionDetailAdapter.ReadingHolder readingHolder, HomeworkCheckResponse.HomeworkItem2 d) {
		owner = readingHolder;
		item = d;
	}

	@Override
	public void onClick(View v) {
		owner.adapter.openDetailPage(item);
	}
}
