/*
 * Drives alias/tag registration on the manager's handler. MSG_REGISTER starts a call. Success
 * resets the retry counter and stores a true flag in preferences. Either retry message re-issues
 * the call until the limit is reached. It reads and writes the manager's retryCount directly,
 * where -1 means idle.
 */
package com.sybelio.teacher.notify.manager;

import android.os.Handler;
import android.os.Message;

import com.sybelio.log.Logger;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.PreferenceUtil;

class PushRegisterHandler extends Handler {

	private final TeacherPushManager manager;
	PushRegisterHandler(TeacherPushManager manager){
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		switch (msg.what) {
		case TeacherPushManager.MSG_SUCCESS:
			Logger.debug("push_debug", "TeacherJPushManager success" + manager.retryCount);
			// Resetting to -1 lets the next setAlias start a new registration.
			manager.retryCount = -1;
			PreferenceUtil.setBoolean("shared_preferences_set", "jpush_success", true);
			/* 注册成功埋点 */
			StatisticsHelper.logSimple("global", "jpush_register_success");
			break;
		case TeacherPushManager.MSG_RETRY:
		case TeacherPushManager.MSG_RETRY_LATER:
			Logger.debug("push_debug", "TeacherJPushManager retry num = " + manager.retryCount);
			// The count starts at -1. A registration that keeps failing is therefore re-sent four
			// more times, at counts 0 to 3, before the count drops back to -1 and it stops. The
			// failure flag is written after every failed attempt.
			if (manager.retryCount < 3) {
				manager.retryCount += 1;
				manager.doSetAliasAndTags();
				/* 注册失败埋点 */
				StatisticsHelper.logSimple("global", "jpush_register_fail_" + manager.retryCount);
			} else {
				manager.retryCount = -1;
			}
			PreferenceUtil.setBoolean("shared_preferences_set", "jpush_success", false);
			break;
		case TeacherPushManager.MSG_REGISTER:
			manager.doSetAliasAndTags();
			break;
		}
	}
}
