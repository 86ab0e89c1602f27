/*
 * Builds a guarded JavaScript call from a JsCall (namespace and function name) plus arguments,
 * then runs it in a web view through the best mechanism available. buildScript joins the arguments
 * into a comma-separated list and puts an existence check on every namespace segment in front of
 * the call. The call is skipped, not thrown, when the page has not defined the function. callJs
 * delivers the script with evaluateJavascript on API 19 and up, then falls back to WebViewJsSender
 * and finally to loadUrl with a javascript: wrapper. injectCustomEventPolyfill uses the same
 * delivery chain for a fixed script.
 */
package com.sybelio.webkit;

import android.os.Build;
import android.webkit.WebView;

import com.sybelio.log.Logger;
import com.sybelio.utils.ReflectUtils;
import com.sybelio.utils.StringUtils;

/**
 * 原生端调用js回调
 */
public final class JsBridgeUtils {

    /**
     * Shared by callJs and buildScript, which both log each built script.
     */
    private static Logger logger = new Logger("NativeCallJsUtils");

    /**
     * 原生端调用js回调
     *
     * @param target   webview 对象
     * @param jsCall   js调用者参数
     * @param jsonData js对象的方法参数
     */
    public static void callJs(Object target, JsCall jsCall, Object[] jsonData) {
        callJs(target, jsCall, jsonData, null);
    }

    /**
     * 原生端调用js回调
     *
     * @param target  webview 对象
     * @param jsCall  js调用者参数
     * @param jsonArr js对象的方法参数
     * @param rtnInfo 保留数据
     */
    public static void callJs(Object target, JsCall jsCall, Object[] jsonArr, String rtnInfo) {
        // A null target is ignored: no script is built and nothing is logged.
        if (target != null) {
            String script = buildScript(jsCall, jsonArr, rtnInfo);
            logger.e("invokeFunction = " + script);
            if (target instanceof WebView) {
                // evaluateJavascript exists on WebView from API 19 (KITKAT); older versions go
                // straight to the reflection sender.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        ((WebView) target).evaluateJavascript(script, null);
                    } catch (Exception e1) {
                        try {
                            // WebViewJsSender returns without throwing when its reflection lookup
                            // found nothing, so the loadUrl fallback runs only when the invoke
                            // itself fails.
                            new WebViewJsSender().sendJs((WebView) target, script);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((WebView) target).loadUrl(wrapJavascript(script));
                        }
                    }
                } else {
                    try {
                        new WebViewJsSender().sendJs((WebView) target, script);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((WebView) target).loadUrl(wrapJavascript(script));
                    }
                }
            } else {
                try {
                    // Any other target is driven by reflection: first a method named
                    // evaluateJavascript with the script and a null callback, then loadUrl with
                    // the bare script.
                    ReflectUtils.invokeMethod(target, "evaluateJavascript", script, null);
                } catch (Exception reflectionFailed) {
                    try {
                        ReflectUtils.invokeMethod(target, "loadUrl", script);
                    } catch (Exception loadFailed) {
                        loadFailed.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 组包
     */
    private static String buildScript(JsCall jsCall, Object[] jsonArr, String rtnInfo) {
        // String elements go through StringUtils.quote and others use their string form, so a null
        // element appears as null. For example, {"ok", 3} yields the quoted ok followed by ,3.
        String paramStr = "";
        if (!StringUtils.isArrayEmpty(jsonArr)) {
            paramStr += jsonArr[0] instanceof String ? StringUtils.quote(jsonArr[0].toString()) : jsonArr[0];
            for (int i = 1; i < jsonArr.length; i++) {
                paramStr += jsonArr[i] instanceof String ? "," + StringUtils.quote(jsonArr[i].toString()) : "," + jsonArr[i];
            }
        }

        StringBuffer nameSpaceBuffer = new StringBuffer("");
        String replaceNameSpace;
        // Without a namespace the function is called as a global. With namespace app and name cb
        // the call becomes app.cb(args).
        if (StringUtils.isEmpty(jsCall.getNameSpace())) {
            replaceNameSpace = jsCall.getName();
            nameSpaceBuffer.append(jsCall.getName() + "(" + paramStr + ")");
        } else {
            replaceNameSpace = jsCall.getNameSpace() + "." + jsCall.getName();
            nameSpaceBuffer.append(jsCall.getNameSpace() + "." + jsCall.getName() + "(" + paramStr + ")");
        }

        // 逐级检查命名空间对象是否已定义
        StringBuffer fullNameSpaceBuffer = new StringBuffer("");
        // Each dotted prefix of the full name gets a typeof test, joined by &&. For app.cb the
        // guard is typeof app!="undefined" && typeof app.cb!="undefined", which avoids a
        // ReferenceError when the page lacks either part.
        if (!StringUtils.isEmpty(replaceNameSpace)) {
            String[] objNames = replaceNameSpace.split("\\.");
            for (int i = 0; i < objNames.length; i++) {
                StringBuffer objPaser = new StringBuffer("");
                for (int j = 0; j <= i; j++) {
                    objPaser.append(objNames[j]);
                    if (j < i) {
                        objPaser.append(".");
                    }
                }
                fullNameSpaceBuffer.append("typeof ").append(objPaser).append("!=\"undefined\"");
                if (i < objNames.length - 1) {
                    fullNameSpaceBuffer.append(" && ");
                }
            }
        }

        StringBuffer buffer = new StringBuffer("");
        // The final script has the form if (guard){call}.
        buffer.append("if (").append(fullNameSpaceBuffer).append("){");
        buffer.append(nameSpaceBuffer.toString());
        buffer.append("}");
		logger.d(buffer.toString());
        return buffer.toString();
    }

    private JsBridgeUtils() {

    }

    /**
     * Wrapping the script in an immediately invoked function gives it its own scope when it runs
     * through a javascript: URL.
     */
    private static String wrapJavascript(String javascript) {
        return new StringBuffer("javascript:(function(){").append(javascript).append("})()").toString();
    }


    /**
     * 注入 CustomEvent polyfill
     */
    public static void injectCustomEventPolyfill(WebView webView) {
        // The polyfill replaces window.CustomEvent with a constructor based on
        // document.createEvent, but only when new CustomEvent throws. An exception from either
        // delivery path falls back to a javascript: URL.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(
                        "!function(){try{new window.CustomEvent(\"T\")}catch(a){var b=function(a,b){b=b||{bubbles:!1,cancelable:!1,detail:void 0};var c=document.createEvent(\"CustomEvent\");return c.initCustomEvent(a,b.bubbles,b.cancelable,b.detail),c};b.prototype=window.Event.prototype,window.CustomEvent=b}}();"
                        , null);
            } else {
                new WebViewJsSender().sendJs(webView, "!function(){try{new window.CustomEvent(\"T\")}catch(a){var b=function(a,b){b=b||{bubbles:!1,cancelable:!1,detail:void 0};var c=document.createEvent(\"CustomEvent\");return c.initCustomEvent(a,b.bubbles,b.cancelable,b.detail),c};b.prototype=window.Event.prototype,window.CustomEvent=b}}();");
            }
        } catch (Exception webViewJsSendException) {
            webViewJsSendException.printStackTrace();
            webView.loadUrl(new StringBuilder().append("javascript:")
                    .append("!function(){try{new window.CustomEvent(\"T\")}catch(a){var b=function(a,b){b=b||{bubbles:!1,cancelable:!1,detail:void 0};var c=document.createEvent(\"CustomEvent\");return c.initCustomEvent(a,b.bubbles,b.cancelable,b.detail),c};b.prototype=window.Event.prototype,window.CustomEvent=b}}();")
                    .toString());
        }
    }
}
