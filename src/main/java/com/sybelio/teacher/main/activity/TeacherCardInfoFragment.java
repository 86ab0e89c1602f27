/*
 * Web-view fragment that, once the page has rendered and the fragment is still added, calls the
 * page's initTasks with loadParams as its only argument. It listens for event 1023 from onCreate
 * until onDestroy. Any event it receives finishes the hosting activity, again only while added,
 * since getActivity() can return null otherwise.
 */
package com.sybelio.teacher.main.activity;

import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;

public class TeacherCardInfoFragment extends TeacherCommonWebViewFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventListeners();
    }

    @Override
    protected void onPageRendered() {
        try {
            if (isAdded()) {
                NativeJsInvoker.callJs(webView, JsEventType.initTasks, new String[]{loadParams});
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onEvent(final EventCenter.Event event) {
        if (isAdded()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        unregisterEventListeners();
        super.onDestroy();
    }

    private void registerEventListeners() {
        EventCenter.register(1023, this);
    }

    private void unregisterEventListeners() {
        EventCenter.unregister(1023, this);
    }
}
