/*
 * Main-thread Handler for EventNotificationManager that forwards queued events to dispatchEvent
 * and replays a cached event to one newly added receiver.
 */
package com.sybelio.app;

import android.os.Handler;
import android.os.Message;

import com.sybelio.log.Logger;

/**
 * 事件消息通知处理器
 */
final class EventNotificationHandler extends Handler {
	@Override
	public void handleMessage(final Message msg) {
		if (null != msg) {
			if (msg.what == EventNotificationManager.MSG_DISPATCH) { // 分发事件
				EventNotificationManager.dispatchEvent((EventNotificationManager.Event) msg.obj);
			} else if (msg.what == EventNotificationManager.MSG_NOTIFY_LISTENER) { // 向新监听者发送缓存事件
				synchronized (EventNotificationManager.listenersByEvent) {
					// arg1 holds the event code and obj the receiver. The cache is read now, so
					// the receiver gets the latest event for that code. onEvent runs while the
					// listener lock is held.
					final EventNotificationManager.Event cache = EventNotificationManager.cachedEvents.get(msg.arg1);
					if (cache != null && msg.obj instanceof EventNotificationManager.EventReceiver) {
						((EventNotificationManager.EventReceiver) msg.obj).onEvent(cache);
						
						if (cache != null) {
							Logger.debug("EventNotificationManager", "add event send = " + cache.code);
						}
					}
				}
			}
		}
	}
}
