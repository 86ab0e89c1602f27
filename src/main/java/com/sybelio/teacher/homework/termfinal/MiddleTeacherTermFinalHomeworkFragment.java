/*
 * A web-view fragment that pushes a JSON question payload from its arguments into the rendered
 * page, and opens native screens when the page asks. Once onRenderComplete marks the page loaded,
 * refreshPage posts a ReloadPageRunnable to the UI thread. A refresh is also triggered by event
 * code 1019, and when the fragment becomes visible with a non-empty payload. Page requests to add
 * questions or view a question are posted to the UI thread as runnables carrying the raw message.
 * openAddMoreQuestion and openQuestionDetail start the two Middle activities with the id in the
 * intent.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class MiddleTeacherTermFinalHomeworkFragment extends TeacherCommonWebViewFragment implements EventCenter.EventListener {

    /**
     * Stays "" when the argument is absent or empty; dispatchWebCall then fails to parse it, the
     * exception is caught, and nothing is sent.
     */
    private String loadQuestionJson = "";
    String catalogId = "";
    private String homeworkType = "";

    /**
     * The page gets its questions from this fragment once it has rendered.
     */
    private boolean isCustomLoad = false;

    /**
     * Set only in onRenderComplete; until then refreshPage and dispatchWebCall return at once, so
     * requests made before render are dropped, not queued.
     */
    boolean isPageLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set true here and never cleared in this class, so every onRenderComplete after onCreate
        // triggers a refresh.
        isCustomLoad = true;
        loadArguments();
        EventCenter.addEventListener(1019, this);
    }

    private void loadArguments() {
        Bundle argument = this.getArguments();
        if (argument != null) {
            //所有试题数据
            catalogId = argument.getString("key_catalog_id");
            String data_str = argument.getString("key_load_question_json");
            homeworkType = argument.getString("key_set_homework_type");
            if (!StringUtils.isEmpty(data_str)) {
                loadQuestionJson = data_str;
            }
        }
    }

    @Override
    public void onEvent(EventCenter.Event message) {
        switch (message.code) {
            case 1019:
                refreshPage();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventCenter.removeEventListener(1019, this);
    }

    @Override
    public void onRenderComplete(String url) {
        super.onRenderComplete(url);
        isPageLoaded = true;
        if (isCustomLoad) {
            refreshPage();
        }
    }

    /**
     * Sends the stored payload unchanged; dispatchWebCall decides which JS entry point receives
     * it.
     */
    protected void reload() {
        dispatchWebCall(loadQuestionJson);
    }


    @Override
    public void addMoreQuestions(String msg) {
        // getActivity is null once the fragment is detached, so the runnable is posted only while
        // it is added.
        if (isAdded()) {
            getActivity().runOnUiThread(new OpenAddMoreQuestionRunnable(this, msg));
        }
    }

    final void openAddMoreQuestion(String catalogId) {
        Intent intent = new Intent(getActivity(), MiddleAddMoreQuestionActivity.class);
        intent.putExtra("key_catalog_id", catalogId);
        startActivity(intent);
    }

    @Override
    public void viewQuestion(String msg) {
        if (isAdded()) {
            if (isAdded()) {
                // Current audio playback is stopped before the detail screen is opened.
                AudioPlayManager.getInstance().stopCurrent();
            }
            getActivity().runOnUiThread(new OpenQuestionDetailRunnable(this, msg));
        }
    }

    final void openQuestionDetail(String questionId) {
        Intent intent = new Intent(getActivity(), MiddleQuestionDetailActivity.class);
        intent.putExtra("key_question_id", questionId);
        startActivity(intent);
    }

    private void dispatchWebCall(String callName) {
        try {
            // Both guards are needed: webView calls before render or after detach have no page to
            // reach.
            if (!isAdded() || !isPageLoaded) {
                return;
            }
            JSONObject jsonObject = new JSONObject(callName);
            // With no homework type, the whole object goes to loadQuestionsWindow as its single
            // argument. Otherwise the payload must look like {"function":"f","params":{...}}, and
            // f is invoked with params. A missing params object throws inside the try, and no call
            // is made.
            if(StringUtils.isEmpty(homeworkType)) {
                NativeJsInvoker.callJs(webView, JsEventType.loadQuestionsWindow, new JSONObject[]{jsonObject});
            }else{
                String function = jsonObject.optString("function");
                JSONObject params = jsonObject.getJSONObject("params");
                NativeJsInvoker.invokeFunction(webView, function, new Object[]{params}, null);
            }
        } catch (Exception e) {
        }

    }

    // 刷新
    private void refreshPage() {
        try {
            if (!isAdded() || !isPageLoaded) {
                return;
            }
            // Posted to the UI thread so the reload runs there, whichever thread delivered the
            // event or render callback.
            getActivity().runOnUiThread(new ReloadPageRunnable(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only on becoming visible, and only when a payload exists; hiding the fragment
        // does nothing.
        if (isVisibleToUser) {
            if (!StringUtils.isEmpty(loadQuestionJson)) {
                refreshPage();
            }
        }
    }
}
