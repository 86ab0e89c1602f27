/*
 * Returns the tapped template to the caller. It puts the comment text and its deletable flag into
 * the result intent as clickName and isCustom, sets RESULT_OK and finishes the activity.
 */
package com.sybelio.teacher.homework;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.data.StatisticsHelper;

class TemplateItemClickListener implements View.OnClickListener {
	final TeacherTemplateActivity.TemplateAdapter adapter;
	final int position;
	final TeacherCommentItem item;

	TemplateItemClickListener(TeacherTemplateActivity.TemplateAdapter adapter, int position,
			TeacherCommentItem item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Taps whose position is out of range, or that come when there is no template list, do
		// nothing. Only deletable templates are logged.
		if (position >= 0 && adapter.activity.templates != null
				&& position < adapter.activity.templates.size()) {
			if (item.deletable) {
				StatisticsHelper.logWithArgs("m_wZiG7ZB0",
						"user_comment_click", new String[] {});
			}
			String itemClick = item.comment;
			Intent intent = new Intent();
			intent.putExtra("clickName", itemClick);
			intent.putExtra("isCustom", item.deletable);
			adapter.activity.setResult(Activity.RESULT_OK, intent);
			adapter.activity.finish();
		}
	}
}
