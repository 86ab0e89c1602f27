package com.sybelio.service;

import java.util.HashMap;
import java.util.Map;

/**
 * handlers registry class.
 *
 */
public class ServiceRegistry {
	/**
	 * Keys are service names. Registering an existing name replaces the earlier handler.
	 */
	static public Map<String, ServiceHandler> handlers =
			new HashMap<String, ServiceHandler>();

	/**
	 * register handler.
	 * @param name service name
	 * @param handler object of ServiceHandler
	 */
	static public void register(String name, ServiceHandler handler) {
		synchronized (handlers) {
			handlers.put(name, handler);
		}
	}

	/**
	 * get corresponding handler.
	 * @param name service name
	 * @return the registered handler
	 */
	static public ServiceHandler getHandler(String name) {
		// An unregistered name throws NullPointerException instead of returning null, so a service
		// must be registered before its first lookup.
		ServiceHandler handler = handlers.get(name);
		if (handler == null) {
			throw new NullPointerException("没有注册对应的服务");
		} else {
			return handler;
		}
	}
}
