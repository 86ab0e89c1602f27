/*
 * Handles a tap on a template's delete control. It logs the click and, for primary or infant
 * teachers, sends a delete request for the item's comment text with a fresh
 * TemplateDeleteCallback.
 */
package com.sybelio.teacher.homework;

import android.view.View;

import com.sybelio.teacher.api.PrimaryDeleteCommitRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.StringUtils;

class TemplateDeleteClickListener implements View.OnClickListener {
	final TeacherTemplateActivity.TemplateAdapter adapter;
	final TeacherCommentItem item;
	final int position;

	TemplateDeleteClickListener(TeacherTemplateActivity.TemplateAdapter adapter,
			TeacherCommentItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		StatisticsHelper.logWithArgs("m_wZiG7ZB0", "delete_click",
				new String[] {});
		TeacherInfo teacher = TeacherInfoData.getInstance().getTeacherInfoItem();
		// Teachers with any other ktwelve value get only the log entry: nothing is sent and the
		// list is unchanged.
		if (StringUtils.isEqual(teacher.ktwelve, "PRIMARY_SCHOOL")
				|| StringUtils.isEqual(teacher.ktwelve, "INFANT")) {
			PrimaryDeleteCommitRequest request = new PrimaryDeleteCommitRequest(
					item.comment);
			// A new callback is built on each tap, capturing the template at position at that
			// moment.
			TeacherApiDispatcher.dispatch(request,
					new TemplateDeleteCallback(this));
		}
	}

}
