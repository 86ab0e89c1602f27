/*
 * Runs a typed API request off the main thread and reports the outcome to a ResultListener.
 * execute hands the request to a RequestTask. In the background the task picks loadFromNet,
 * loadWithFallback or loadFromLocal by mode, then returns through notifyResult. Error codes 0, 1
 * and 1000 count as success; anything else, including a null response, counts as failure. Only the
 * listener from the latest execute call is kept, so results of older tasks are dropped.
 */
package com.sybelio.teacher.data;

import com.sybelio.log.Logger;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.teacher.api.ApiResponse;
import com.sybelio.teacher.api.JuniorHomeworkIndexResponse;
import com.sybelio.teacher.api.JuniorHomeworkListParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.utils.StringUtils;

/**
 * <p>
 * Description: 基本网络请求管理器
 * </p>
 */
public class HttpRequestManager<P extends ApiParameter, R extends ApiResponse> {

	/**
	 * 通过网络获取数据
	 */
	public static final int MODE_NET = 1;
	/**
	 * 从本地获取数据
	 */
	public static final int MODE_LOCAL = 2;
	/**
	 * 优先通过网络获取，失败后从本地获取
	 */
	public static final int MODE_NET_FIRST = 3;

	ResultListener<R> callback = null;

	private Logger logger = new Logger("TingHttpRequestManager");

	public void execute(P request, ResultListener<R> callback, int mode) {
		// A null request does nothing: no task runs, the stored listener is unchanged and the
		// given listener is never called.
		if (request != null) {
			this.callback = callback;
			RequestTask task = new RequestTask(this, mode, request, callback);
			task.execute();
		}
	}

	/**
	 * Called from RequestTask.onPostExecute, so both listener methods run on the main thread.
	 */
	final void notifyResult(R response, ResultListener<R> callback) {
		if (callback != null) {
			if (response != null
					&& (response.getErrorCode() == 0 || response.getErrorCode() == 1 || response
							.getErrorCode() == 1000)) {
				callback.onSuccess(response);
			} else {
				callback.onFailure(response);
			}
		}
	}

	/**
	 * Falls back when the network gives null or any code other than 0, 1 and 1000, the codes
	 * notifyResult accepts. The fallback currently yields null, which is delivered as a
	 * failure.
	 */
	final R loadWithFallback(P request) {
		R response = loadFromNet(request);

		if (response == null || (response.getErrorCode() != 0 && response.getErrorCode() != 1
				&& response.getErrorCode() != 1000)) {
			logger.e("getArticlesFromNetOrLocal  getArticlesFromLocal");
			response = loadFromLocal(request);
		} else {
			logger.e("getArticlesFromNetOrLocal  getArticlesFromNet");
		}
		return response;
	}



	/**
	 * 实际从网络获取列表
	 */
	@SuppressWarnings("unchecked")
	final R loadFromNet(P request) {
		logger.log("____________getArticlesFromNet");
		ApiResponse response = TeacherApiDispatcher.buildResponse(request);
		// The instanceof test is false for null, so a null response skips the message check and is
		// returned as null.
		if (response instanceof ApiResponse) {
			// Any non-empty message marks the response as failed with code -1, even if the server
			// sent 0. It is then reported through onFailure, or in MODE_NET_FIRST it triggers the
			// local fallback.
			if (!StringUtils.isEmpty(response.getMessage())) {
				response.setErrorCode(-1);
			}
		}
		if (response != null && response.getErrorCode() == 0 && request instanceof JuniorHomeworkIndexResponse) {

		}
		return (R) response;
	}

	/**
	 * 从本地获取列表
	 */
	@SuppressWarnings("unchecked")
	final R loadFromLocal(P request) {
		if (request == null || !(request instanceof JuniorHomeworkListParameterBuilder)) {
			return null;
		}
		return null;
	}

}
