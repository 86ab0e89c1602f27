/*
 * Web-view fragment that feeds question JSON to its page and asks the page to refresh. The pending
 * JSON comes from the arguments or from setQuestionJson. It is pushed once the bridge is ready and
 * again after each page finishes loading. invokeWebFunction either calls a named page function
 * with its params or, when the homework type or the function name is empty, sends the params to
 * loadQuestionsHomework. callFragmentLoad asks the page to run onFragmentLoad on event 1019, on
 * every resume after the first, and when the fragment becomes visible with JSON pending.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class JuniorTeacherHomeworkFragment extends TeacherCommonWebViewFragment implements EventListener {

    /**
     * Last JSON meant for the page, kept so it can be sent again when the bridge becomes ready or
     * a page finishes loading.
     */
    private String pendingJson = "";

    String catalogId = "";

    private String homeworkType = "";

    /**
     * False until the first onResume, so only later resumes ask the page to run onFragmentLoad.
     */
    private boolean resumed = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyBridgeReady = true;
        readArguments();
        // Must use the same id that onDestroy unregisters.
        EventCenter.register(1019, this);
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            catalogId = args.getString("key_catalog_id");
            String pending = args.getString("key_load_question_json");
            homeworkType = args.getString("key_set_homework_type");
            // Only a non-empty argument replaces the default empty string.
            if (!StringUtils.isEmpty(pending)) {
                pendingJson = pending;
            }
        }
    }

    public void setQuestionJson(final String json) {
        pendingJson = json;
        // Before the bridge is ready this call sends nothing, but pendingJson still holds the JSON
        // for onBridgeReady and onPageFinished.
        invokeWebFunction(pendingJson);
    }

    @Override
    public void onEvent(final Event event) {
        switch (event.code) {
            case 1019:
                callFragmentLoad();
                break;
            default:
                super.onEvent(event);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.unregister(1019, this);
    }

    @Override
    public void onPageFinished(final String url) {
        if (!isAdded()) {
            return;
        }
        // The page call is posted to the UI thread, where WebView calls belong.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                invokeWebFunction(pendingJson);

            }
        });
    }

    @Override
    protected void onBridgeReady() {
        invokeWebFunction(pendingJson);
    }

    @Override
    public void onPageStarted(final String url) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onPageLoadStart(final String url) {
        if (!isAdded()) {
            return;
        }
        if (isAdded()) {
            // Stops any playing audio whenever a new page starts loading.
            AudioPlayManager.getInstance().stopCurrent();
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    private void invokeWebFunction(final String json) {
        try {
            if (!isAdded() || bridgeReady == false) {
                return;
            }
            // An empty pendingJson throws here and is caught below, so nothing reaches the page
            // before JSON exists.
            JSONObject jsonObject = new JSONObject(json);
            String function = jsonObject.optString("function");
            JSONObject params = jsonObject.optJSONObject("params");
            // Example: {"function":"f","params":{...}} with a homework type set calls f(params);
            // with no type or no function name, params is sent to loadQuestionsHomework, or the
            // whole object when it has no params.
            if (StringUtils.isEmpty(homeworkType) || StringUtils.isEmpty(function)) {
                if (params == null) {
                    params = jsonObject.optJSONObject("params");
                }
                if (params == null) {
                    params = jsonObject;
                }
                NativeJsInvoker.callJs(webView, JsEventType.loadQuestionsHomework, new JSONObject[]{params});
            }
            else {
                NativeJsInvoker.invokeFunction(webView, function, new Object[]{params}, null);
            }
        } catch (Exception e) {
        }
    }

    private void callFragmentLoad() {
        try {
            if (!isAdded() || bridgeReady == false) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    NativeJsInvoker.invokeFunction(webView, "onFragmentLoad", new Object[0], null);

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !StringUtils.isEmpty(pendingJson)) {
            callFragmentLoad();
        }
    }

    @Override
    public void onResume() {
        // Skipped on the first resume, which belongs to the initial load.
        if (resumed) {
            callFragmentLoad();
        }
        resumed = true;
        super.onResume();
    }

}
