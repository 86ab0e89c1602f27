/*
 * Builds a JavaScript call from a dotted function path and its arguments, then runs it in a
 * WebView. callJs and callJsWithSource form the path from a JsEventType's target and event name,
 * and pass it to invokeFunction. buildScript guards the call with a typeof check on each level of
 * the path, so a missing object skips the call instead of raising a script error. On API 19 and
 * up, delivery tries evaluateJavascript first, then the reflective WebViewCoreMessenger, then a
 * javascript: URL. Below API 19 it starts with the messenger.
 */
package com.sybelio.teacher.module.webkit;

import android.os.Build;
import android.webkit.WebView;

import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

public final class NativeJsInvoker {
	private static Logger LOG = new Logger("NativeCallJsUtils");

	/**
	 * Same as callJsWithSource with no source argument.
	 */
	public static void callJs(Object jsEntity, JsEventType type, Object[] args) {
		callJsWithSource(jsEntity, type, args, null);
	}

	public static void callJsWithSource(Object jsEntity, JsEventType type, Object[] args, String source) {
		if (jsEntity != null) {
			// A null entity returns quietly, but type must be non-null. A target A and an event
			// name b give the path "A.b".
			invokeFunction(jsEntity, type.getTarget() + "." + type.getEventName(), args, source);
		}
	}

	/**
	 * 用于调用js函数功能，可以传递任意个数参数，也可无参调用
	 * 
	 * @param jsEntity
	 *            执行脚本的WebView，其他类型不处理
	 * @param method
	 *            该字符需要执行的js函数名称
	 * */
	public static void invokeFunction(Object jsEntity, String method, Object[] args, String source) {
		// An empty method name skips building, logging and sending.
		if (!StringUtils.isEmpty(method)) {
			final String sendScript = buildScript(method, args, source);
			// The script is logged at error level before the entity type is checked, so scripts
			// for non-WebView entities are logged too and then dropped.
			LOG.e("invokeFunction = " + sendScript);
			if (jsEntity instanceof WebView) {
				// KITKAT is API 19, the first level with evaluateJavascript.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// 建议在Android 4.4以及以上使用这个api
					try {
						((WebView) jsEntity).evaluateJavascript(sendScript, null);
					} catch (Exception e) {
						try {
							// A new messenger is created for each fallback, so its reflective
							// lookup runs again on every such call.
							new WebViewCoreMessenger().sendScript((WebView) jsEntity, sendScript);
						} catch (Exception e2) {
							e2.printStackTrace();
							((WebView) jsEntity).loadUrl(wrapJavascriptUrl(sendScript));
						}
					}
				} else {
					try {
						new WebViewCoreMessenger().sendScript((WebView) jsEntity, sendScript);
					} catch (Exception e) {
						e.printStackTrace();
						((WebView) jsEntity).loadUrl(wrapJavascriptUrl(sendScript));
					}
				}
			}
		}
	}

	/**
	 * String arguments go through StringUtils.toJsLiteral. Anything else is concatenated with its
	 * toString, so {5, true} gives "5,true" and a null element appears as null.
	 */
	private static String buildScript(String functionName, Object[] args, String source) {
		String callArgs = "";
		if (!StringUtils.isEmptyArray(args)) {
			callArgs = args[0] instanceof String ? (callArgs + StringUtils.toJsLiteral(args[0].toString())) : callArgs
					+ args[0];
			for (int i = 1; i < args.length; i++) {
				callArgs = args[i] instanceof String ? (callArgs + "," + StringUtils.toJsLiteral(args[i].toString()))
						: (callArgs + "," + args[i]);
			}
		}

		StringBuffer sendScriptBuffer = new StringBuffer("");
		StringBuffer functionToCheck = new StringBuffer("");

		if (!StringUtils.isEmpty(functionName)) {
			// 注意这里函数名可能不止一个,为分级函数需要先判断各个层级的函数实体是否均在javascript空间中声明
			String[] functionNames = functionName.split("\\.");
			// For "a.b.c" the guard becomes typeof a!="undefined" && typeof a.b!="undefined" &&
			// typeof a.b.c!="undefined". Because && short-circuits from left to right, a deeper
			// level is never read when an outer one is undefined.
			for (int i = 0; i < functionNames.length; i++) {
				StringBuffer functionSource = new StringBuffer("");
				// Rebuilds each prefix of the path from the start, joining the parts with dots.
				for (int j = 0; j <= i; j++) {
					functionSource.append(functionNames[j]);
					if (j < i) {
						functionSource.append(".");
					}
				}
				functionToCheck.append("typeof ").append(functionSource).append("!=\"undefined\"");

				if (i < functionNames.length - 1) {
					functionToCheck.append(" && ");
				}
			}
		}

		functionName += "(" + callArgs + ")";

		// The result has the form if (guard){a.b(1,2)}, with no trailing semicolon.
		sendScriptBuffer.append("if (").append(functionToCheck).append("){");
		sendScriptBuffer.append(functionName);
		sendScriptBuffer.append("}");
		LOG.d(sendScriptBuffer.toString());

		return sendScriptBuffer.toString();
	}

	private NativeJsInvoker() {
	}

	private static String wrapJavascriptUrl(String script) {
		// Wraps the script as javascript:(function(){ ... })() so it can be loaded as a URL.
		StringBuffer sendScriptBuffer = new StringBuffer("javascript:(function(){");
		sendScriptBuffer.append(script);
		sendScriptBuffer.append("})()");
		return sendScriptBuffer.toString();
	}

}
