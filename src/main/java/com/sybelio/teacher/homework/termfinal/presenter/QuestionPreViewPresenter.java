/*
 * Holds the question JSON and page address for a preview page: initData copies both from the
 * intent, and subclasses supply the stage's default address when none came. Call initData before
 * the getters, which otherwise return empty strings.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.content.Intent;

import com.sybelio.utils.StringUtils;

/**
 * 期末总复习题目预览：题目数据与页面地址由打开页面的一方给出，未给地址时用学段的预览页。
 */
public abstract class QuestionPreViewPresenter {

    protected String questionJson = "";
    protected String loadUrl = "";

    /**
     * Reads "key_load_question_json" and "key_load_url"; a missing address falls back to
     * getDefaultUrl.
     */
    public void initData(Intent intent) {
        if (intent != null) {
            String json = intent.getStringExtra("key_load_question_json");
            String url = intent.getStringExtra("key_load_url");
            questionJson = json == null ? "" : json;
            // Missing extras become empty strings, so these fields are null only if getDefaultUrl
            // returns null.
            loadUrl = url == null ? "" : url;
        }
        if (StringUtils.isEmpty(loadUrl)) {
            loadUrl = getDefaultUrl();
        }
    }

    protected abstract String getDefaultUrl();

    public String getQuestionJson() {
        return questionJson;
    }

    public String getLoadUrl() {
        return loadUrl;
    }
}
