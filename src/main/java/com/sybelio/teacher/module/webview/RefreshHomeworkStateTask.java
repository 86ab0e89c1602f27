/*
 * Runnable that sends the refreshHomeworkState event to the fragment's web view through
 * NativeJsInvoker; the web view is read when the task runs, not when it is created.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;

class RefreshHomeworkStateTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;

    RefreshHomeworkStateTask(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void run() {
        try {
            // Asks the page to refresh homework state, passing one empty argument. Failures are
            // ignored.
            NativeJsInvoker.callJs(fragment.webView, JsEventType.refreshHomeworkState, new String[]{""});
        } catch (Exception e) {
        }
    }
}
