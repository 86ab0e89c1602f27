/*
 * Adapts two listener styles onto EventCenter. Each register wraps the listener in an
 * EventCenter.EventListener, caches the wrapper under the event code and the listener's identity,
 * and registers it; unregister looks the wrapper up again and unregisters it. A posted event
 * reaches the listener unchanged when it already has the listener's type. Otherwise a new object
 * is built from its code and data.
 */
package com.sybelio.event;

import com.sybelio.app.EventCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 以 BusEvent / EventMessage 的形式收发事件，事件走的是同一个 {@link EventCenter}
 */
public final class EventBus {

    /** 事件：code 与附加数据 */
    public static class BusEvent extends EventCenter.Event {
        public BusEvent(int code) {
            super(code);
        }

        public BusEvent(int code, Object data) {
            super(code, data);
        }
    }

    /** 事件：type 即事件代码 */
    public static class EventMessage extends EventCenter.Event {
        /**
         * Mirrors the code passed to the base Event.
         */
        public final int type;

        public EventMessage(int type) {
            this(type, null);
        }

        public EventMessage(int type, Object data) {
            super(type, data);
            this.type = type;
        }
    }

    /** 以 BusEvent 接收事件 */
    public interface BusListener {
        void onEventReceived(BusEvent event);
    }

    /** 以 EventMessage 接收事件 */
    public interface MessageHandler {
        void onHandleEvent(EventMessage msg);
    }

    /** 每个监听者与它在 EventCenter 中的代理，按事件代码分开 */
    private static final Map<String, EventCenter.EventListener> adapters = new HashMap<String, EventCenter.EventListener>();

    private EventBus() {
    }

    /**
     * Builds keys such as "3@" followed by the identity hash. The same listener under two codes
     * therefore gets two adapters, and equals on the listener is never consulted.
     */
    private static String key(int code, Object listener) {
        return code + "@" + System.identityHashCode(listener);
    }

    public static void register(int code, final BusListener listener) {
        if (listener == null) {
            return;
        }
        EventCenter.EventListener adapter;
        synchronized (adapters) {
            // Reusing the cached adapter means that registering the same listener twice for one
            // code hands EventCenter the same object again, not a second wrapper.
            adapter = adapters.get(key(code, listener));
            if (adapter == null) {
                adapter = new EventCenter.EventListener() {
                    @Override
                    public void onEvent(EventCenter.Event evt) {
                        // An EventMessage or plain Event posted under this code arrives as a new
                        // BusEvent carrying the same code and data.
                        listener.onEventReceived(evt instanceof BusEvent ? (BusEvent) evt : new BusEvent(evt.code, evt.data));
                    }
                };
                adapters.put(key(code, listener), adapter);
            }
        }
        // Called outside the lock, so EventCenter is never entered while adapters is held.
        EventCenter.register(code, adapter);
    }

    public static void register(int code, final MessageHandler handler) {
        if (handler == null) {
            return;
        }
        EventCenter.EventListener adapter;
        synchronized (adapters) {
            adapter = adapters.get(key(code, handler));
            if (adapter == null) {
                adapter = new EventCenter.EventListener() {
                    @Override
                    public void onEvent(EventCenter.Event evt) {
                        // A BusEvent posted under this code reaches a MessageHandler as a new
                        // EventMessage whose type is its code.
                        handler.onHandleEvent(evt instanceof EventMessage ? (EventMessage) evt : new EventMessage(evt.code, evt.data));
                    }
                };
                adapters.put(key(code, handler), adapter);
            }
        }
        EventCenter.register(code, adapter);
    }

    public static void addListener(int code, BusListener listener) {
        register(code, listener);
    }

    /**
     * Shared by all the unregister forms. The map entry is removed first, and a listener never
     * registered for this code leaves everything unchanged.
     */
    private static void remove(int code, Object listener) {
        EventCenter.EventListener adapter;
        synchronized (adapters) {
            adapter = adapters.remove(key(code, listener));
        }
        if (adapter != null) {
            EventCenter.unregister(code, adapter);
        }
    }

    public static void unregister(int code, BusListener listener) {
        remove(code, listener);
    }

    public static void unregister(int code, MessageHandler handler) {
        remove(code, handler);
    }

    public static void removeListener(int code, BusListener listener) {
        remove(code, listener);
    }

    /** 经主线程异步分发，EventCenter 需已 init */
    public static void post(EventCenter.Event event) {
        EventCenter.post(event);
    }

    /**
     * Identical to post.
     */
    public static void sendEvent(EventCenter.Event event) {
        EventCenter.post(event);
    }
}
