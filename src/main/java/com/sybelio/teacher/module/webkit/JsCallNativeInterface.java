/*
 * Exposes one JavaScript-callable method: page scripts pass a JSON log string, which is written to
 * logcat and then handed to LogReporter for upload.
 */
package com.sybelio.teacher.module.webkit;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.sybelio.log.Logger;
import com.sybelio.logupload.LogReporter;
import com.sybelio.webkit.JsCallFunction;

public class JsCallNativeInterface {
	private Logger mLogger = new Logger("JsCallNativeInterface");
	private JsCallFunction mLocalJsCallFunction = null;

	public JsCallNativeInterface(JsCallFunction localFunction) {
		mLocalJsCallFunction = localFunction;
	}

	@JavascriptInterface
	public void log_b(String log_path, String log_json) {
		Log.i("QQQ", log_json + "//");
		LogReporter.uploadJsonLog(log_json);
	}

}
