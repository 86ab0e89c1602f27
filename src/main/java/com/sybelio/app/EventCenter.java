/*
 * Static publish-subscribe hub that maps int event codes to sets of listeners. post queues an
 * event to a Handler bound to the main looper, and EventCenterHandler later calls dispatch, so
 * listeners run on the main thread after post returns. dispatch can also be called directly to
 * deliver synchronously on the caller's thread. The listener map is shared by all threads and
 * guarded by its own monitor. init must run on the main thread before any post.
 */
package com.sybelio.app;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 事件中心管理器<br/>
 * 采用观察者模式实现的事件分发和消息通知系统<br/>
 * <p>
 * 使用方法：
 * 1、首先声明事件并注册：EventCenter.register(EVENT_CODE, listener);<br/>
 * 2、发送事件：post(new Event(EVENT_CODE, data));<b>(数据可为空)</b><br/>
 * 3、<u>重要：不使用后要求反注册事件</u><br/>
 * 
 */
public class EventCenter {
	
	public static interface EventListener {
		public void onEvent(final Event evt);
	}
	
	public static class Event {
		/** Event code */
		public int code;
		/**
		 * Additional data<br/>
		 * Suggest use context object to determine
		 */
		public Object data;
		
		public Event(int code) {
			this(code, null);
		}
		
		public Event(int code, Object data) {
			this.code = code;
			this.data = data;
		}
	}

	/**
	 * Every value put here is a HashSet, which dispatch relies on when it casts and clones. Sets
	 * emptied by unregister stay in the map.
	 */
	private static SparseArray<Set<EventListener>> listenersByCode = new SparseArray<Set<EventListener>>();
	private static Handler handler;
	
	/**
	 * Message what used for queued events; EventCenterHandler switches on it.
	 */
	static final int MSG_DISPATCH = 0;
	
	/**
	 * 初始化时需要在 Main UI 线程中调用
	 * @throws RuntimeException
	 */
	public static void init() throws RuntimeException {
		// Calls after the first successful one do nothing, so only the first caller's thread is
		// checked.
		if (null == handler) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				// The no-argument Handler binds to the current thread's looper, which the check
				// above proves is the main one.
				handler = new EventCenterHandler();
			} else {
				throw new RuntimeException("please init in main ui thread !");
			}
		}
	}
	
	/**
	 * 向接收者分发事件代码
	 * @param evt
	 */
	public static void dispatch(final Event evt) {
		if (null != evt) {
			Set<EventListener> listeners = null;
			
			// Cloning under the lock and calling listeners outside it lets a listener register or
			// unregister during onEvent. It does so without a ConcurrentModificationException and
			// without holding the lock.
			synchronized (listenersByCode) {
				HashSet<EventListener> listenerSet = (HashSet<EventListener>) listenersByCode.get(evt.code);
				if (null != listenerSet) {
					listeners = (Set<EventListener>) listenerSet.clone();
				}
			}
			
			if (null != listeners) {
				Iterator<EventListener> it = listeners.iterator();
				while (it.hasNext()) {
					EventListener listener = it.next();
					// A listener removed by another listener during this loop still receives this
					// event, since the loop walks the snapshot.
					listener.onEvent(evt);
				}
			}
		}
	}
	
	/**
	 * 提交事件
	 * @param evt
	 * @throws RuntimeException
	 */
	public static void post(final Event evt) throws RuntimeException {
		// A null event is silently ignored; a non-null one sent before init throws.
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
	 * 添加事件监听者
	 * @param code
	 * @param listener
	 */
	public static void register(int code, EventListener listener) {
		if (null != listener) {
			synchronized (listenersByCode) {
				Set<EventListener> listeners = listenersByCode.get(code);
				if (null == listeners) {
					listeners = new HashSet<EventListener>();
					listenersByCode.put(code, listeners);
				}
				
				// Registering the same listener twice for one code keeps a single entry, so it is
				// called once per event.
				listeners.add(listener);
			}
		}
	}
	
	/**
	 * 移除事件监听者
	 * @param code
	 * @param listener
	 */
	public static void unregister(int code, EventListener listener) {
		if (null != listener) {
			synchronized (listenersByCode) {
				Set<EventListener> listeners = listenersByCode.get(code);
				if (null != listeners) {
					listeners.remove(listener);
				}
			}
		}
	}
	
	/** 同 {@link #register(int, EventListener)} */
	public static void addEventListener(int code, EventListener listener) {
		register(code, listener);
	}

	/** 同 {@link #register(int, EventListener)} */
	public static void addListener(int code, EventListener listener) {
		register(code, listener);
	}

	/** 同 {@link #register(int, EventListener)} */
	public static void registerListener(int code, EventListener listener) {
		register(code, listener);
	}

	/** 同 {@link #register(int, EventListener)} */
	public static void registerEvent(int code, EventListener listener) {
		register(code, listener);
	}

	/** 同 {@link #unregister(int, EventListener)} */
	public static void removeEventListener(int code, EventListener listener) {
		unregister(code, listener);
	}

	/** 同 {@link #unregister(int, EventListener)} */
	public static void removeListener(int code, EventListener listener) {
		unregister(code, listener);
	}

	/** 同 {@link #unregister(int, EventListener)} */
	public static void unregisterListener(int code, EventListener listener) {
		unregister(code, listener);
	}

	/** 同 {@link #unregister(int, EventListener)} */
	public static void unregisterEvent(int code, EventListener listener) {
		unregister(code, listener);
	}

	/** 同 {@link #post(Event)} */
	public static void sendEvent(final Event evt) throws RuntimeException {
		post(evt);
	}

	/** 同 {@link #post(Event)} */
	public static void postEvent(final Event evt) throws RuntimeException {
		post(evt);
	}

	/**
	 * 清空注册的事件监听者
	 */
	public static void clear() {
		synchronized (listenersByCode) {
			listenersByCode.clear();
		}
	}
}
