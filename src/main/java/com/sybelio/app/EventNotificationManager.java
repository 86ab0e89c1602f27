/*
 * Sticky variant of the event hub. Besides delivering each event to the receivers registered for
 * its code, it keeps the last event per code in memory and writes its code and type label through
 * an optional EventStorage. init, run on the main thread, creates the Handler and reloads stored
 * events into the cache. addListener can then replay the cached event to a new receiver through
 * that Handler, so it arrives on the main thread after addListener returns. The listener map and
 * cache are static and shared by all callers.
 */
package com.sybelio.app;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 事件消息通知管理器<br/>
 * 采用观察者模式实现的事件分发和消息通知系统<br/>
 * <p>
 * 使用方法：
 * 1、手动实现 EventStorage 来进行事件的缓存和持久存储<br/>
 * 2、首先声明事件并注册：addListener(EVENT_CODE, receiver);<br/>
 * 3、发送事件：postEvent(new Event(EVENT_CODE, type, data, target));<b>(除代码外其它参数皆为可空)</b><br/>
 * 4、<u>重要：不使用后要求反注册接收者</u><br/>
 * 
 */
public class EventNotificationManager {
	
	/**
	 * Values are always HashSet instances, which dispatchEvent relies on when it casts and clones.
	 */
	static SparseArray<Set<EventReceiver>> listenersByEvent = new SparseArray<Set<EventReceiver>>();
	/**
	 * Holds only the latest event per code; a later event with the same code replaces the earlier
	 * one.
	 */
	static SparseArray<Event> cachedEvents = new SparseArray<Event>();
	
	private static Handler handler;
	
	final static int MSG_DISPATCH = 0;
	final static int MSG_NOTIFY_LISTENER = 1;
	
	private static EventStorage provider;

	public enum EventType {
		Null("Null"), // 无
		New("New"), // 新增
		;

		private String label;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}
		
		EventType(String label) {
			setLabel(label);
		}

		/**
		 * The match ignores case, so "new" and "NEW" both give New. Any other label, including
		 * null, falls through to Null.
		 */
		public static EventType fromLabel(String label) {
			EventType[] items = EventType.values();
			for (EventType item : items) {
				if (item.getLabel().equalsIgnoreCase(label))
					return item;
			}

			return EventType.Null;
		}
	}
	
	/**
	 * Implemented by the caller: readAllEvents feeds the cache in init, writeEvent stores a code
	 * with a type label, and clearStorage backs clearCache.
	 */
	public static interface EventStorage {
		
		public List<Event> readAllEvents();
		
		public long writeEvent(int code, String type);
		
		public boolean isCached(int code);
		
		public void clearStorage();
		
	}
	
	public static interface EventReceiver {
		public void onEvent(final Event evt);
	}
	
	public static class Event {
		/** Event code */
		public int code;
		/** Event type */
		public EventType type;
		/**
		 * Additional data<br/>
		 * Suggest use context object to determine
		 */
		public Object data;
		/** Target object */
		public EventReceiver target;
		
		public Event(int code, EventType type) {
			this(code, type, null);
		}
		
		public Event(int code, EventType type, Object data) {
			this(code, type, data, null);
		}

		public Event(int code, EventType type, EventReceiver target) {
			this(code, type, null, target);
		}

		public Event(int code, EventType type, Object data,
				EventReceiver target) {
			this.code = code;
			this.type = type;
			this.target = target;
			this.data = data;
		}
	}
	
	/**
	 * 初始化时需要在 Main UI 线程中调用
	 * @throws RuntimeException
	 */
	public static void init(EventStorage provider) throws RuntimeException {
		
		// The provider is replaced on every call, but stored events are loaded only by the call
		// that creates the handler.
		EventNotificationManager.provider = provider;
		
		if (null == handler) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				handler = new EventNotificationHandler();
				
				// load store event
				List<Event> s = null;
				if (EventNotificationManager.provider != null) {
					s = EventNotificationManager.provider.readAllEvents();
				}
				
				if (s != null) {
					for (int i = 0; i < s.size(); i++) {
						Event event = s.get(i);
						cachedEvents.put(event.code, event);
					}
				}
			} else {
				throw new RuntimeException("please init in main ui thread !");
			}
		}
	}
	
	/**
	 * 向接收者分发事件代码
	 * @param evt
	 */
	public static void dispatchEvent(final Event evt) {
		if (null != evt) {
			
			synchronized (cachedEvents) {
				// Caching happens whatever the type; an event with a null type is cached but not
				// written to storage.
				cachedEvents.put(evt.code, evt);
				
				if (evt.type != null) {
					if (evt.type == EventType.New) {
						if (provider != null) {
							provider.writeEvent(evt.code, EventType.New.getLabel());
						}
					} else if (evt.type == EventType.Null) {
						// A cleared event is stored as cleared, so it is not replayed after a
						// restart.
						if (provider != null) {
							provider.writeEvent(evt.code, EventType.Null.getLabel());
						}
					}
				}
			}
			
			Set<EventReceiver> listeners = null;
			
			synchronized (listenersByEvent) {
				HashSet<EventReceiver> listenerSet = (HashSet<EventReceiver>) listenersByEvent.get(evt.code);
				if (null != listenerSet) {
					listeners = (Set<EventReceiver>) listenerSet.clone();
				}
			}
			
			if (null != listeners) {
				Iterator<EventReceiver> it = listeners.iterator();
				while (it.hasNext()) {
					EventReceiver listener = it.next();
					// The receiver named as target is skipped, so a sender passing itself as
					// target does not hear its own event. A null target excludes no one.
					if (evt.target != listener) {
						listener.onEvent(evt);
					}
				}
			}
		}
	}
	
	/**
	 * 提交事件
	 * @param evt
	 * @throws RuntimeException
	 */
	public static void postEvent(final Event evt) throws RuntimeException {
		if (null != evt) {
			if (null != handler) {
				handler.sendMessage(handler.obtainMessage(
						MSG_DISPATCH, evt));
			} else {
				throw new RuntimeException("please init first (initEventCenterManager()) !");
			}
		}
	}
	
	/**
	 * Registering is synchronous, but the cached replay is queued on the handler, so init must
	 * have run first. The replay is sent only when the cached event's type is not Null, so a
	 * cached event with a null type is still replayed.
	 */
	public static void addListener(int eventCode, EventReceiver listener, boolean receiveEventCache) {
		
		if (null != listener) {
			synchronized (listenersByEvent) {
				Set <EventReceiver> hs = listenersByEvent.get(eventCode);
				if (null == hs) {
					hs = new HashSet<EventReceiver>();
					listenersByEvent.put(eventCode, hs);
				}
				
				hs.add(listener);
			}
			
			if (receiveEventCache) {
				synchronized (listenersByEvent) {
					Event cache = cachedEvents.get(eventCode);
					if (cache != null && cache.type != EventType.Null) {
						handler.sendMessage(handler.obtainMessage(
								MSG_NOTIFY_LISTENER, eventCode, 0, listener));
					}
				}
			}
			
		}
	}
	
	/**
	 * 添加消息监听者以及接受消息缓存
	 * @param eventCode
	 * @param listener
	 */
	public static void addListener(int eventCode, EventReceiver listener) {
		
		addListener(eventCode, listener, true);
		
	}

	/**
	 * 移除消息监听者
	 * @param eventCode
	 * @param listener
	 */
	public static void removeListener(int eventCode, EventReceiver listener) {
		if (null != listener) {
			synchronized (listenersByEvent) {
				Set<EventReceiver> hs = listenersByEvent.get(eventCode);
				if (null != hs) {
					hs.remove(listener);
				}
			}
		}
	}
	
	/**
	 * 清空注册的事件监听者
	 */
	public static void clearListeners() {
		synchronized (listenersByEvent) {
			listenersByEvent.clear();
		}
	}
	
	/**
	 * Drops cached events from memory and storage but leaves registered receivers untouched;
	 * dispatchEvent caches again from the next event.
	 */
	public static void clearCache() {
		synchronized (listenersByEvent) {
			cachedEvents.clear();
			
			// clear store event
			if (provider != null) {
				provider.clearStorage();
			}
		}
	}
}
