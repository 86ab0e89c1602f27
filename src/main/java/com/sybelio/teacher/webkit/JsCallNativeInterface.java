/*
 * Lets JavaScript in a WebView write to the app's logs. Each leveled log_* call puts the tag and
 * text into a two-element list and passes it, with an empty string, to the matching level method
 * of the JsBridge given to the constructor. log_b skips the bridge: it writes the text to the
 * Android info log and passes it to StatisticsTracker.track.
 */
package com.sybelio.teacher.webkit;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.sybelio.log.Logger;
import com.sybelio.teacher.statistics.StatisticsTracker;

import java.util.ArrayList;
import java.util.List;

/*原生web接口*/
public class JsCallNativeInterface {
    /**
     * 日志工具类
     */
    private Logger mLogger = new Logger("JsCallNativeInterface");

    /**
     * webkit 调用处理
     */
    private JsBridge mLocalJsCallFunction = null;

    /**
     * The bridge may be null, in which case the five leveled methods return without logging.
     */
    public JsCallNativeInterface(JsBridge bridge) {
        mLocalJsCallFunction = bridge;
    }

    @JavascriptInterface
    public void log_v(String tag, String text) {
        if (mLocalJsCallFunction != null) {
            // The tag goes first and the text second, and the bridge receives them in this order.
            List<String> list = new ArrayList<String>();
            list.add(tag);
            list.add(text);
            mLocalJsCallFunction.verbose(list, "");
        }
    }

    @JavascriptInterface
    public void log_d(String tag, String text) {
        if (mLocalJsCallFunction != null) {
            List<String> list = new ArrayList<String>();
            list.add(tag);
            list.add(text);
            mLocalJsCallFunction.debug(list, "");
        }
    }

    @JavascriptInterface
    public void log_i(String tag, String text) {
        if (mLocalJsCallFunction != null) {
            List<String> list = new ArrayList<String>();
            list.add(tag);
            list.add(text);
            mLocalJsCallFunction.info(list, "");
        }
    }

    @JavascriptInterface
    public void log_w(String tag, String text) {
        if (mLocalJsCallFunction != null) {
            List<String> list = new ArrayList<String>();
            list.add(tag);
            list.add(text);
            mLocalJsCallFunction.warn(list, "");
        }
    }

    @JavascriptInterface
    public void log_e(String tag, String text) {
        if (mLocalJsCallFunction != null) {
            List<String> list = new ArrayList<String>();
            list.add(tag);
            list.add(text);
            mLocalJsCallFunction.error(list, "");
        }
    }

    @JavascriptInterface
    public void log_b(String tag, String text) {
        // This works without a bridge. The tag argument is not used here.
        Log.i("QQQ", text + "//");
        StatisticsTracker.track(text);
    }
}
