/*
 * Turns the JPush alias/tag result code into a message on the manager's handler. Code 0 sends
 * success, 6002 sends MSG_RETRY, and any other code sends MSG_RETRY_LATER with the code in the
 * message text.
 */
package com.sybelio.teacher.notify.manager;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class PushAliasCallback implements TagAliasCallback {

	final TeacherPushManager manager;
	PushAliasCallback(TeacherPushManager manager){
		this.manager = manager;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		switch (code) {
		case 0:
			manager.handler.sendMessage(manager.handler.obtainMessage(
					TeacherPushManager.MSG_SUCCESS, "设置标签成功！"));
			break;
		case 6002:
			manager.handler.sendMessage(manager.handler.obtainMessage(
					TeacherPushManager.MSG_RETRY, "连接超时，请重试"));
			break;
		default:
			manager.handler.sendMessage(manager.handler.obtainMessage(
					TeacherPushManager.MSG_RETRY_LATER, "请联系管理员，错误码为:" + code));
			break;
		}
	}
}
