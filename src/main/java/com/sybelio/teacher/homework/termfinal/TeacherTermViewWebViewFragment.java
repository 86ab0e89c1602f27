/*
 * Fills a rendered web page with question data by calling a JavaScript function whose name and
 * parameters come from the fragment's question JSON. The data is pushed after rendering completes,
 * when the fragment becomes visible, and on every resume after the first. Each push is skipped
 * unless the fragment is attached and the page has rendered.
 */
package com.sybelio.teacher.homework.termfinal;

import android.os.Bundle;

import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;

import org.json.JSONObject;

/**
 * 单词必会H5界面
 */
public class TeacherTermViewWebViewFragment extends TeacherCommonWebViewFragment {

    /**
     * Read from the arguments in onCreate; stays the empty string when there are no arguments.
     */
    private String questionJson = "";

    /**
     * Makes the first onResume skip the refresh, so the first fill comes from onRenderComplete
     * instead.
     */
    private boolean haveResume = false;

    /**
     * The page gets its questions from this fragment once it has rendered.
     */
    private boolean customPageLoad = false;

    /**
     * Set once rendering completes and never cleared here. Until then, both refreshPage and
     * callWebFunction do nothing.
     */
    boolean pageLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and never cleared in this class, so every completed render triggers a refresh.
        customPageLoad = true;

        if (getArguments() != null){
            questionJson = getArguments().getString("key_load_question_json");
        }
    }

    @Override
    public void onRenderComplete(String url) {
        super.onRenderComplete(url);
        pageLoaded = true;
        if (customPageLoad) {
            refreshPage();
        }
    }

    protected void reload() {
        // Sends the stored JSON to the page again.
        callWebFunction(questionJson);
    }

    private void callWebFunction(String questionJson) {
        try {
            if (isAdded() && pageLoaded) {
                // For example, {"function":"f","params":{"a":1}} calls f with the object {"a":1}.
                // Bad JSON or a missing "params" object throws, the exception is caught, and
                // nothing is called.
                JSONObject object = new JSONObject(questionJson);
                String function = object.optString("function");
                JSONObject params = object.getJSONObject("params");
                NativeJsInvoker.invokeFunction(webView, function, new Object[] { params } ,null);
            }
        }catch (Exception e){
        }
    }

    /**
     * 刷新H5界面数据
     */
    private void refreshPage(){
        try {
            if (isAdded() && pageLoaded){
                // runOnUiThread runs TermViewRefreshTask immediately when already on the UI
                // thread, and otherwise posts it there.
                getActivity().runOnUiThread(new TermViewRefreshTask(TeacherTermViewWebViewFragment.this));
            }
        }catch (Exception e){
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //fragment可见时刷新
        if (isVisibleToUser) {
            refreshPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (haveResume){
            refreshPage();
        }

        haveResume = true;
    }
}
