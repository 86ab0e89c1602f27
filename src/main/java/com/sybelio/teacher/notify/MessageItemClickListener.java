/*
 * Item click listener for the message list; it passes the tapped message on to the activity's
 * openMessageLink.
 */
package com.sybelio.teacher.notify;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.TeacherMessageItem;

/**
 * A tap on a message row opens its link. The item is taken through the list itself, so the
 * pull-to-refresh header rows are accounted for.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final TeacherMessageListActivity activity;

	MessageItemClickListener(TeacherMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not a TeacherMessageItem, such as the refresh header, are ignored.
		if (item instanceof TeacherMessageItem) {
			activity.openMessageLink((TeacherMessageItem) item);
		}
	}
}
