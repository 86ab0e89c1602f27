/*
 * Uses the same adapter scheme as EventBus, for DataEventListener. Registrations are cached in
 * adapters by event id and listener identity and forwarded to EventCenter, and removeListener
 * unregisters the cached wrapper.
 */
package com.sybelio.event;

import com.sybelio.app.EventCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 带结果状态的数据事件，事件走的是同一个 {@link EventCenter}
 */
public final class EventDispatcher {

    /** 数据事件的结果 */
    public enum ResultStatus {
        /** 没有新数据 */
        Null,
        /** 有新数据 */
        New
    }

    /** 数据事件：id 即事件代码 */
    public static class DataEvent extends EventCenter.Event {
        public final int id;
        public final ResultStatus status;

        public DataEvent(int id, ResultStatus status) {
            this(id, null, status);
        }

        public DataEvent(int id, Object data, ResultStatus status) {
            super(id, data);
            this.id = id;
            this.status = status;
        }
    }

    public interface DataEventListener {
        void onDataEventReceived(DataEvent dataEvent);
    }

    /**
     * Guarded by its own monitor; EventCenter is called only after the lock is released.
     */
    private static final Map<String, EventCenter.EventListener> adapters = new HashMap<String, EventCenter.EventListener>();

    private EventDispatcher() {
    }

    private static String key(int id, DataEventListener listener) {
        return id + "@" + System.identityHashCode(listener);
    }

    public static void addListener(int id, final DataEventListener listener) {
        if (listener == null) {
            return;
        }
        EventCenter.EventListener adapter;
        synchronized (adapters) {
            adapter = adapters.get(key(id, listener));
            if (adapter == null) {
                adapter = new EventCenter.EventListener() {
                    @Override
                    public void onEvent(EventCenter.Event evt) {
                        // A plain event becomes a DataEvent whose status follows its data: code 7
                        // posted with a list gives New, and with null gives Null.
                        listener.onDataEventReceived(evt instanceof DataEvent ? (DataEvent) evt
                                : new DataEvent(evt.code, evt.data, evt.data == null ? ResultStatus.Null : ResultStatus.New));
                    }
                };
                adapters.put(key(id, listener), adapter);
            }
        }
        // A repeated addListener for the same id and listener passes the same cached adapter
        // again.
        EventCenter.register(id, adapter);
    }

    public static void removeListener(int id, DataEventListener listener) {
        EventCenter.EventListener adapter;
        synchronized (adapters) {
            adapter = adapters.remove(key(id, listener));
        }
        // Nothing is unregistered when the pair was never added or was already removed.
        if (adapter != null) {
            EventCenter.unregister(id, adapter);
        }
    }

    /** 经主线程异步分发，EventCenter 需已 init */
    public static void sendEvent(DataEvent event) {
        EventCenter.post(event);
    }
}
