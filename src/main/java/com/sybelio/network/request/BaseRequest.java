/*
 * Builds an API request from a parameter object, sends it asynchronously through the shared
 * TransactionManager pool or synchronously on the calling thread, and parses the reply's "body"
 * JSON field with mParser. Subclasses supply the base URI and cookies. Each parameter entry
 * becomes a query parameter or, for POST methods, a form field in mPostDataBuilder, which every
 * request resets. An asynchronous reply reaches a ResponseHandler, which posts a success or error
 * task to the main thread.
 */
package com.sybelio.network.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import okhttp3.FormBody;

import com.sybelio.log.Logger;
import com.sybelio.network.HttpUtils.HttpMethod;
import com.sybelio.utils.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<P extends ApiParameter, R extends BaseResponse> {
	/**
	 * 结果回调
	 */
	protected ResultListener mListener;

	private static Logger sLogger = new Logger(BaseRequest.class);

	private TransactionManager sManager = TransactionManager.getInstance();

	protected ResponseParser<R> mParser;

	/**
	 * Gets the full NetworkResponse or RequestException, but only when mListener is null, because
	 * both notify tasks try mListener first.
	 */
	ResponseListener mResponseListener = null;

	/**
	 * Handler of the latest asynchronous request, replaced under mLocker on each call. An older
	 * handler no longer matches it and discards its reply.
	 */
	private ResponseHandler mResListener = null;

	/**
	 * Written only by the asynchronous path and handed to parseErrorInfo; the synchronous path
	 * keeps its URL in a local instead.
	 */
	String mRequestUrl = "";

	private final Object mLocker = new Object();

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 默认是POST请求
	 */
	private HttpMethod mHttpMethod = HttpMethod.HTTP_METHOD_POST;
	/**
	 * POST 请求时，提交到服务器的数据
	 */
	private FormBody.Builder mPostDataBuilder = new FormBody.Builder();
	/**
	 * 用于同步请求时，返回错误码使用
	 */
	int mSynErrorCode;

	/**
	 * 构造方法
	 */
	public BaseRequest(ResponseParser<R> parser, ResultListener listener) {
		setParams(parser, listener);
	}

	public BaseRequest(ResponseParser<R> parser) {
		// Both listeners stay null, so replies are parsed but nobody is notified until setParams
		// supplies a listener.
		this(parser, null);
	}

	public void setParams(ResponseParser<R> parser, ResultListener listener) {
		mParser = parser;
		mListener = listener;
	}

	/**
	 * Leaves mListener untouched; if one was set before, it still takes precedence over this
	 * ResponseListener.
	 */
	public void setParams(ResponseParser<R> parser,
			ResponseListener responseListener) {
		mParser = parser;
		mResponseListener = responseListener;
	}

	/**
	 * 发送网络请求，自行组装请求参数。
	 * 
	 * @param parameter
	 */
	public void request(P parameter) {
		request(parameter, true);
	}

	public void request(P parameter, boolean withCookies) {
		request(parameter, withCookies, HttpMethod.HTTP_METHOD_POST);
	}

	/**
	 * 发送网络请求，自行组装请求参数。
	 * 
	 * @param parameter
	 *            请求参数。
	 * @param withCookies
	 *            为true时请求携带cookie。
	 * @param method
	 *            HTTP请求方法
	 */
	public void request(P parameter, boolean withCookies, HttpMethod method) {
		// The method must be stored before getUri because addParameterToUri reads it to route
		// entries. The builder is renewed so fields from an earlier call are not resent.
		mHttpMethod = method;
		mPostDataBuilder = new FormBody.Builder();
		try {
			mRequestUrl = getUri(parameter);
			sLogger.error("request url = " + mRequestUrl);
		} catch (ApiParseException e) {
			e.printStackTrace();
			// A URL failure never reaches the network; the listener gets code 2001 on the main
			// thread.
			callListenerError(new RequestException(null, "url error", e,
					2001));
			return;
		}
		// Cookies are attached only when withCookies is true.
		String cookies = withCookies ? getCookies() : null;
		// Installing a new handler here silences any earlier request still in flight, since its
		// handler fails the identity check.
		synchronized (mLocker) {
			mResListener = new ResponseHandler();
			sManager.execute(mRequestUrl, mHttpMethod, mResListener,
					mPostDataBuilder.build(), cookies);
		}
	}

	/**
	 * 取消请求。
	 * 
	 * @return 如果取消成功，返回true；如果取消失败，返回false。
	 */
	public boolean cancelRequest() {
		// Only mResponseListener is cleared and the call itself keeps running. The result is false
		// when callbacks go to mListener or no listener was set.
		boolean result = false;
		synchronized (mLocker) {
			if (mResponseListener != null) {
				mResponseListener = null;
				result = true;
			}
		}
		return result;
	}

	/**
	 * 解析传入的参数类，得到URI。
	 * 
	 * @throws ApiParseException
	 */
	protected String getUri(P parameter) throws ApiParseException {
		Uri baseUri = getBaseReqUri();
		// 验证URI
		if (baseUri.getAuthority() == null || baseUri.getPath() == null
				|| baseUri.getScheme() == null) {
			throw new ApiParseException("Uri generate error!");
		}
		// parameter == null不代表是错误的。可能没有任何参数
		if (parameter != null) {
			// 解析参数
			RequestParams params = buildParameter(parameter);
			// 添加参数
			baseUri = addParameterToUri(baseUri, params);
		}
		return baseUri.toString();
	}

	// 返回由参数装成的表。
	protected RequestParams buildParameter(P parameter) {
		return parameter.buildParameter();
	}

	// 添加参数。
	protected Uri addParameterToUri(Uri baseUri, RequestParams params)
			throws ApiParseException {
		// 验证URI
		if (baseUri == null || baseUri.getPath() == null
				|| baseUri.getAuthority() == null
				|| baseUri.getAuthority().trim().length() == 0) {
			throw new ApiParseException("Uri authority is empty");
		}
		// Example: with POST, an entry id=7 marked post goes into the form; with GET the same
		// entry becomes ?id=7. Null or blank query values are skipped, while form values are
		// dropped only when null.
		if (params != null && !params.isEmpty()) {
			synchronized (params) {
				String key = null;
				for (Map.Entry<String, RequestParams.ParamValue> pair : params.entrySet()) {
					if ((mHttpMethod == HttpMethod.HTTP_METHOD_POST || mHttpMethod == HttpMethod.HTTP_METHOD_POST_COMPRESS)
							&& pair.getValue().post) {
						// 以下请求必须是post
						key = pair.getKey();
						addPairToList(mPostDataBuilder, key,
								pair.getValue().value);
					} else {
						String value = pair.getValue().value;
						if (value != null && value.trim().length() != 0) {
							baseUri = baseUri.buildUpon()
									.appendQueryParameter(pair.getKey(), value)
									.build();
						}
					}
				}
			}
		}
		return baseUri;
	}

	private static boolean addPairToList(FormBody.Builder headerList,
			String key, String value) {
		boolean result = false;
		// Adds the pair only for a non-null builder, a non-empty key and a non-null value, so an
		// empty value is accepted. An add failure is caught and yields false.
		if (headerList != null && !StringUtils.isEmpty(key) && value != null) {
			try {
				headerList.add(key, value);
				result = true;
			} catch (UnsupportedOperationException e) {
				e.printStackTrace();
			} catch (ClassCastException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 进一步解析错误信息。
	 * 
	 * @param result
	 *            请求地址。
	 * @param error
	 *            解析出的源{@code RequestException}。
	 */
	protected void parseErrorInfo(String result, RequestException error) {

	}

	private void callListenerError(RequestException error) {
		// The subclass hook sees the error on the calling thread before the listener is notified
		// on the main thread.
		parseErrorInfo(mRequestUrl, error);
		mHandler.post(new ErrorNotifyTask(this, error));
	}

	/**
	 * 获得当前回调的{@link ResultListener}。
	 */
	protected ResultListener getCallbackListener() {
		return mListener;
	}

	/**
	 * 从预定地址生成{@code Uri}。
	 */
	protected Uri generateUri(String scheme, String authority, String path) {
		Uri uri = Uri.parse(scheme + "://" + authority);
		Uri.Builder builder = uri.buildUpon();
		builder.path(path);
		uri = builder.build();
		return uri;
	}

	protected abstract Uri getBaseReqUri();

	protected abstract String getCookies();

	/**
	 * 同步请求。
	 */
	public R synchronizedRequest(P parameter) {
		return synchronizedRequest(parameter, true);
	}

	public R synchronizedRequest(P parameter, boolean withCookies) {
		return synchronizedRequest(parameter, withCookies,
				HttpMethod.HTTP_METHOD_POST);
	}

	/**
	 * 同步请求。
	 */
	public R synchronizedRequest(final P parameter,
			final boolean withCookies, final HttpMethod method) {

		R result = null;
		String uriString;
		mHttpMethod = method;
		mPostDataBuilder = new FormBody.Builder();
		try {
			// Unlike the asynchronous path, a URL failure here just returns null with no error
			// code.
			uriString = getUri(parameter);
			sLogger.error("request url = " + uriString);
		} catch (ApiParseException e) {
			e.printStackTrace();
			return result;
		}

		String cookies = withCookies ? getCookies() : null;
		// Reset before the call; SyncResponseListener may set it during performRequest, which runs
		// on this thread and blocks until the reply arrives.
		mSynErrorCode = 0;
		String responseStr = TransactionManager.performRequest(uriString,
				mHttpMethod, (new SyncResponseListener(this)),
				mPostDataBuilder.build(), cookies);
		sLogger.error("synchronizedRequest rawData = " + responseStr);
		try {
			if (mParser != null) {
				R subject = null;
				// A null or empty reply goes to the parser untouched. Otherwise the "body" field
				// is extracted, and optString yields "" when it is missing.
				if (StringUtils.isEmpty(responseStr)) {
					subject = mParser.parse(responseStr);
				} else {
					JSONObject body = new JSONObject(responseStr);
					responseStr = body.optString("body");
					subject = mParser.parse(responseStr);
				}
				// A non-zero transport code overrides the parser's own code, e.g. the 30000
				// no-connection code marks whatever the parser built from the null reply.
				if (null != subject && 0 != mSynErrorCode) {
					subject.setErrorCode(mSynErrorCode);
				}
				result = subject;
			}
		} catch (ApiParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			
		} catch (Exception e) {
			
		}
		return result;
	}

	class ResponseHandler implements ResponseListener {

		final BaseRequest<P, R> outer = BaseRequest.this;

		@Override
		public void onApiCompleted(final NetworkResponse response) {
			// Replies reaching a handler that a later request() replaced are dropped.
			if (mResListener != this) {
				return;
			}
			BaseResponse subject = null;
			try {
				String responseStr = "";
				// performRequest calls onApiCompleted only with a non-null body, so there is
				// always text to parse here.
				JSONObject body = new JSONObject(response.getBody());
				responseStr = body.optString("body");
				subject = mParser.parse(responseStr);
			} catch (Exception e) {
				callListenerError(new RequestException(response,
						"parse error", e, 2002));
				return;
			}
			if (subject == null) {
				callListenerError(new RequestException(response,
						"parse error", 2002));
			} else {
				response.setParsed(subject);
				// Success requires error code 0; a response left at BaseResponse's default of 2004
				// is reported as an error.
				if (subject.getErrorCode() != 0) {
					// 如果出错
					callListenerError(new RequestException(response,
							"parse error", subject.getErrorCode()));
				} else {
					// 如果没有出错
					mHandler.post(new SuccessNotifyTask(this, response));
				}
			}
		}

		@Override
		public void onApiError(RequestException error) {
			if (mResListener != this) {
				return;
			}
			callListenerError(error);
		}
	}

}
