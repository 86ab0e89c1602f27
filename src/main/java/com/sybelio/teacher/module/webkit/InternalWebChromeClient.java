/*
 * Chrome client that bridges JavaScript to native code. A page's prompt() message is parsed as
 * JSON for a method name, parameters and a callback id. The method name is mapped through
 * RpcMethodName to a function name, that function is invoked by reflection on the RpcCallback
 * object, and the prompt is confirmed with the result. Console errors are logged, title and
 * file-chooser events are forwarded to the same callback, and a fullscreen custom view swaps
 * places with the WebView in its parent, tracked by mView and mCallback.
 */
package com.sybelio.teacher.module.webkit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.view.MessageToast;
import com.sybelio.utils.ReflectUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.JsRpcProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalWebChromeClient extends com.sybelio.webkit.BaseWebChromeClient{
	/**
	 * Slots of the argument array handed to the reflected method: the parameter list first, then
	 * the callback id; INDEX_MAXSIZE is the array length.
	 */
	private static final int INDEX_PARAM = 0;
	private static final int INDEX_CALLBACK = 1;
	private static final int INDEX_MAXSIZE = 2;
	
	/**
	 * Receives every reflective RPC call and forwarded event; when it is null, onJsPrompt returns
	 * false and no events are forwarded.
	 */
	private final RpcCallback mCallBackObject;
	private com.sybelio.log.Logger mLogger = new com.sybelio.log.Logger("InternalWebChromeClient");
	private ValueCallback<Uri> mUploadMessage;
	
	
	/**
	 * Custom view currently standing in for mWebView, and the callback that tells WebView it was
	 * hidden; both are null while no custom view is shown.
	 */
	private View mView = null;
	private CustomViewCallback mCallback = null;
    private Context mContext;
    private WebView mWebView;
    
    public interface RpcCallback {
		void onPageStart();
		void onShowCustomView2(View view, CustomViewCallback callback);
		void onOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);
		void onReceivedTitle2(WebView view, String title);
		void onCallError(String error);
		void onPageEnd();
	}

	public InternalWebChromeClient(Context context, RpcCallback callBackObject, WebView view) {
		this(context, callBackObject, null, view);
	}

	public InternalWebChromeClient(Context context, RpcCallback callBackObject, Listener listener, WebView view) {
		super(context, listener);
		this.mCallBackObject = callBackObject;
		mLogger.e("init");
		this.mContext = context;
		this.mWebView = view;
	}
	

	@Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            String error = consoleMessage.sourceId() + ":" + consoleMessage.lineNumber();
            if (!StringUtils.isEmpty(consoleMessage.sourceId())) {
                int pos = 0;
                int sep = consoleMessage.sourceId().lastIndexOf("/");
                if (sep != -1 && consoleMessage.sourceId().length() > sep + 1) {
                    pos = sep + 1;
                }
                error = consoleMessage.sourceId().substring(pos) + ":" + consoleMessage.lineNumber();
            }
            String message = consoleMessage.message();
            // Only ERROR-level messages are logged and, in debug builds, shown as a toast; every
            // level still goes on to the base class.
            switch (consoleMessage.messageLevel()) {
            case ERROR:
                error = message + " : " + consoleMessage.sourceId();
                com.sybelio.log.Logger.logError(error);
                if (AppConfig.isDebug()) {
                    MessageToast.makeText(message).show();
                }
                break;

            default:

                break;
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }
	
	/**
	 * Case-insensitive match of the JS method name against RpcMethodName entries; a name that
	 * matches none, e.g. an unknown method, routes to "onCallError".
	 */
	private String getFunctionNameByMsg(String methodName) {
		String functionName = "onCallError";
		for (RpcMethodName rpcMethodName : RpcMethodName.values()) {
			if (rpcMethodName.getMethodName().equalsIgnoreCase(methodName)) {
				functionName = rpcMethodName.getFunctionName();
				break;
			}
		}
		return functionName;
	}
	
	private void onPromptResultConfirm(JsPromptResult result, String value){
		// The prompt is confirmed only when WebView supplied a result object.
		if (result != null) {
			mLogger.d("onPromptResultConfirm = " +value);
			result.confirm(value);
		}
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		mLogger.d("onJsPrompt");
		boolean isRpcCall = false;

		// Handled as RPC only with a callback object and a non-empty message; returning false
		// leaves the prompt to WebView's default handling.
		if (this.mCallBackObject != null && !TextUtils.isEmpty(message)) {
			mLogger.e(message);
			Object returnValue = null;
			try {
				String rpcCallbackId;
				// The message must be a JSON object with a METHOD string and a PARAMS array, or a
				// JSONException follows; CALLBACK is optional and falls back to the text "null".
				JSONObject rpcData = new JSONObject(message);
				String methodName = rpcData.getString(JsRpcProtocol.Field.METHOD.getKey());
				JSONArray params = rpcData.getJSONArray(JsRpcProtocol.Field.PARAMS.getKey());
				rpcCallbackId = rpcData.optString(JsRpcProtocol.Field.CALLBACK.getKey(), "null");
				int size = params.length();
				Object[] pa = new Object[INDEX_MAXSIZE];
				List<String> list = new ArrayList<String>();
				// Each parameter is stored as its toString() text, e.g. [1,{"a":2}] gives "1" and
				// "{"a":2}".
				for (int i = 0; i < size; ++i) {
					Object value = params.opt(i);
					if (null != value) {
						list.add(value.toString());
					} else {
						list.add(null);
					}
				}

				pa[INDEX_PARAM] = list;
				// The second slot holds the callback id, or null when no CALLBACK field was sent.
				if (rpcCallbackId != "null") {
					pa[INDEX_CALLBACK] = rpcCallbackId;
				} else {
					pa[INDEX_CALLBACK] = null;
				}
				
				// The mapped name is looked up on the callback's runtime class and invoked with
				// pa's two elements as separate arguments, so the target must accept a list and a
				// string.
				Method method = ReflectUtils.findMethod(mCallBackObject.getClass(),
						getFunctionNameByMsg(methodName));

				if (pa.length == 0) {
					returnValue = method.invoke(mCallBackObject);
				} else {
					returnValue = method.invoke(mCallBackObject, pa);
				}
			} catch (JSONException e) {
				// Every failure is reported through onCallError with the raw message, and the
				// finally block still answers the prompt.
				mCallBackObject.onCallError("Couldn't parse rpc call: "
						+ message);
			} catch (NoSuchMethodException e) {
				mCallBackObject.onCallError("Can not find method: "
						+ e.getMessage() + " on data " + message);
			} catch (InvocationTargetException e) {
				mCallBackObject.onCallError("Can not invoke method: "
						+ e.getMessage() + " on data " + message);
			} catch (IllegalAccessException e) {
				mCallBackObject.onCallError("Can not access method: "
						+ e.getMessage() + " on data " + message);
			} catch (IllegalArgumentException e) {
				mCallBackObject.onCallError("Method invoke error: "
						+ e.getMessage() + " on data " + message);
			} catch (NullPointerException e) {
				mCallBackObject.onCallError("On call error: " + e.getMessage()
						+ " on data " + message);
			} finally {
				// the prompt is always answered, with null when the call failed
				if (returnValue == null) {
					onPromptResultConfirm(result, null);
				} else {
					onPromptResultConfirm(result, returnValue.toString());
				}
				
			}
			// True tells WebView the prompt was answered here, even when the call failed.
			isRpcCall = true;

		}
		return isRpcCall;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (this.mCallBackObject != null) {
			mLogger.e("openFileChooser openFileChooser");
			mCallBackObject.onReceivedTitle2(view, title);
		}
		super.onReceivedTitle(view, title);
	}

	@SuppressWarnings("unused")
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		// The upload callback is kept in mUploadMessage and also handed to the host through
		// onOpenFileChooser.
		mUploadMessage = uploadMsg;
		Log.e("Morgan", "acceptType--->" + acceptType + "uploadMsg--->"
				+ uploadMsg.toString());

		mLogger.e("openFileChooser openFileChooser");
		if (this.mCallBackObject != null) {
			mLogger.e("openFileChooser openFileChooser");
			mCallBackObject.onOpenFileChooser(uploadMsg, acceptType);
		}

	}

	// For Android < 3.0
	@SuppressWarnings("unused")
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		mLogger.e("openFileChooser For Android < 3.0");
		// The one-argument and three-argument file-chooser entry points both funnel into the
		// two-argument overload; this one passes an empty accept type.
		openFileChooser(uploadMsg, "");
	}


	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		mLogger.e("openFileChooser  For Android > 4.1.1");
		openFileChooser(uploadMsg, acceptType);
	}
	
	@Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        try {
            // if a custom view is already showing, hide it instead of showing the new one
            if (mCallback != null) {
                mCallback.onCustomViewHidden();
                mCallback = null;
            } else {
            	// The custom view takes the WebView's place in the same parent; the WebView is
            	// detached rather than hidden, and onHideCustomView reverses the swap.
            	ViewGroup parent = (ViewGroup) mWebView.getParent();
                parent.removeView(mWebView);
                parent.addView(view);
            	mView = view;
            	mCallback = callback;
            }
        } catch (Exception e) {
            // Failures, such as a WebView with no parent, are only printed and leave the views
            // unchanged.
            e.printStackTrace();
        }
    }
	
	@Override
    public void onHideCustomView() {
        try {
        	if (mView != null) {
        		if (mCallback != null) {
	                mCallback.onCustomViewHidden();
	                mCallback = null;
	            }
	        	// The WebView goes back into whichever parent now holds the custom view; clearing
	        	// mView makes a second call do nothing.
	        	ViewGroup parent = (ViewGroup) mView.getParent();
	            parent.removeView(mView);
	            parent.addView(mWebView);
	            mView = null;
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
