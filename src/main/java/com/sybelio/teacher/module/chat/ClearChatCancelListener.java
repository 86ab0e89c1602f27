/*
 * Records a statistics event when chat clearing is cancelled, tagged with the activity's groupId
 * at tap time.
 */
package com.sybelio.teacher.module.chat;

import com.sybelio.teacher.data.StatisticsHelper;

// 取消清空：对话框自己关闭，只记一次统计
class ClearChatCancelListener implements com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener {
	final GroupListActivity activity;

	ClearChatCancelListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		StatisticsHelper.logEvent("communi", "class_chat_message_clear_cancel", activity.groupId);
	}
}
