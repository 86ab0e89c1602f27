/*
 * Main-thread Handler that unwraps queued Event objects and passes them to EventCenter.dispatch;
 * other message codes are ignored.
 */
package com.sybelio.app;

import android.os.Handler;
import android.os.Message;

/**
 * 事件中心处理器
 */
final class EventCenterHandler extends Handler {
	@Override
	public void handleMessage(final Message msg) {
		if (null != msg) {
			switch (msg.what) {
			case EventCenter.MSG_DISPATCH: // 分发事件
				EventCenter.dispatch((EventCenter.Event) msg.obj);
				break;
			}
		}
	}
}
