/*
 * Runs HTTP calls on a shared fixed thread pool or directly on the caller's thread, and reports
 * each outcome to a ResponseListener. performRequest checks connectivity and calls
 * HttpUtils.request. It then invokes the listener's error method or onApiCompleted and returns the
 * body or null. execute only queues that same call on the pool.
 */
package com.sybelio.network.request;

import okhttp3.FormBody;

import com.sybelio.log.Logger;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.HttpUtils.HttpMethod;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransactionManager {

	private static TransactionManager instance;

	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * Pool width is twice the core count plus one, e.g. 4 cores give 9 threads; further tasks wait
	 * in the executor's queue.
	 */
	private static final int POOL_SIZE = CPU_COUNT * 2 + 1;

	private final ExecutorService executor = Executors
			.newFixedThreadPool(POOL_SIZE);

	private TransactionManager() {
	}

	public static TransactionManager getInstance() {
		if (instance == null) {
			instance = new TransactionManager();
		}
		return instance;
	}

	public void execute(String url, HttpMethod method,
			ResponseListener listener, FormBody postData, String cookies) {
		executor.execute(new ExecuteTask(url, method, listener, postData,
				cookies));
	}

	public void execute(String url, HttpMethod method, ResponseListener listener) {
		execute(url, method, listener, null, null);
	}

	public static String performRequest(String url, HttpMethod method,
			ResponseListener listener, FormBody postData, String cookies) {

		// With no connection the listener gets code 30000, and null is returned without any
		// network call.
		if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
			if (null != listener) {
				listener.onApiError(new RequestException("网络未连接，请检查后重试",
						30000));
			}
			return null;
		}

		NetworkResponse response;
		try {
			response = HttpUtils.request(method, url, postData, cookies);
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				// A RequestException thrown by HttpUtils is passed on as is, keeping its code. Any
				// other failure is wrapped with its message and code 3001.
				if (e instanceof RequestException) {
					listener.onApiError((RequestException) e);
				} else {
					listener.onApiError(new RequestException(e.getMessage(),
							3001));
				}
			}
			return null;
		}

		String result = null;
		// Without a listener the body is never read, so null is returned even after a successful
		// call; synchronizedRequest always passes a listener.
		if (listener != null) {
			Logger.debug("TransactionManager", "Do callback");
			result = response.getBody();
			// A null body is reported as an error with code 2004, so onApiCompleted only ever sees
			// a non-null body.
			if ((result == null)) {
				listener.onApiError(new RequestException("服务器异常，请稍后重试",
						2004));
			} else {
				listener.onApiCompleted(response);
			}
		} else {
			Logger.error("TransactionManager", "Have no callback");
		}

		return result;
	}

	private class ExecuteTask implements Runnable {
		private final String url;
		private final HttpMethod method;
		private final ResponseListener listener;
		private final FormBody postData;
		private final String cookies;

		/**
		 * @param cookies
		 *            如果不为空，则请求将会携带cookie。
		 */
		public ExecuteTask(String url, HttpMethod method,
				ResponseListener listener, FormBody postData, String cookies) {
			this.url = url;
			this.method = method;
			this.listener = listener;
			this.postData = postData;
			this.cookies = cookies;
		}

		@Override
		public void run() {
			TransactionManager.performRequest(url, method, listener, postData,
					cookies);
		}

	}

}
