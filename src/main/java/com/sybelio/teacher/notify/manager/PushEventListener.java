/*
 * Forwards a red-dot unread count to TeacherPushManager.postAction, which posts it as an event.
 */
package com.sybelio.teacher.notify.manager;

final class PushEventListener implements RedDotManager.RedDotCallback {
	@Override
	public void onNewMessageCount(int count) {
		TeacherPushManager.postAction(count);
	}
}
