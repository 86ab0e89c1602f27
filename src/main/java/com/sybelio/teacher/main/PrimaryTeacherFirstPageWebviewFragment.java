/*
 * Shows the junior teacher home page as a web page in the common web view fragment; onCreate sets
 * the page path, hides the title and sets the load mode. The fragment receives notification 2001
 * and passes its data to the page's JavaScript setMessageRedDot as a JSON object with a number
 * field. It also registers for EventCenter codes 1026 and 1042. The listeners added in onCreate,
 * including the server status listener, are removed in onDestroy. A retry through onRequest
 * reloads the web view and calls TeacherPushManager.registerListener.
 */
package com.sybelio.teacher.main;

import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventNotificationManager;
import com.sybelio.teacher.data.ServerStatusManager;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.notify.manager.TeacherPushManager;
import com.sybelio.teacher.view.LoadStateListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryTeacherFirstPageWebviewFragment extends TeacherCommonWebViewFragment implements
    EventNotificationManager.EventReceiver, LoadStateListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventListeners();
        loadUrl = "/view/mobile/teacher/junior/index";
        titleVisibility = View.GONE;
        loadMode = 4;
        listenServerStatus();
    }

    private void listenServerStatus() {
        ServerStatusManager.getInstance().setListener(new PrimaryFirstPageWebviewCallback(this));
    }

    public void onResult(boolean hasError, String errorMessage, String url) {
        getActivity();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (!isAdded()) return;
    }

    @Override
    public void onDestroy() {
        unregisterEventListeners();
        super.onDestroy();
    }

    /**
     * These codes must match the ones in unregisterEventListeners, or this fragment stays
     * registered after it is destroyed.
     */
    private void registerEventListeners() {
        EventNotificationManager.addListener(2001, this);
        EventCenter.register(1026, this);
        EventCenter.register(1042, this);
    }

    private void unregisterEventListeners() {
        EventNotificationManager.removeListener(2001, this);
        EventCenter.unregister(1026, this);
        EventCenter.unregister(1042, this);
        // Also clears the server status listener that listenServerStatus set.
        ServerStatusManager.getInstance().clearListener();
    }

    @Override
    public void onEvent(EventNotificationManager.Event event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            case 2001:
                // Only New events that carry data update the dot, with the data becoming the JSON
                // number field.
                if (event.type == EventNotificationManager.EventType.New && event.data != null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("number", event.data);
                        callJsMethod("setMessageRedDot", new Object[]{json});
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequest(int status, int error) {
        webView.reload();
        TeacherPushManager.registerListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setLoading(hidden);
    }
}
