/*
 * Runnable built with the page's parameter string: it pulls a question id out of that string and
 * opens the fragment's question detail for the id.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * The page asked to view a question: opens its detail page. The page sends the question id, alone
 * or as "questionId" of a JSON object.
 */
class OpenQuestionDetailRunnable implements Runnable {
    final MiddleTeacherTermFinalHomeworkFragment fragment;
    final String params;

    OpenQuestionDetailRunnable(MiddleTeacherTermFinalHomeworkFragment fragment, String params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void run() {
        // Starts as the raw string, so params that is not JSON is used as the id unchanged.
        String questionId = params;
        try {
            // For {"questionId":"q7"} the id is q7; a JSON object without that key falls back to
            // the whole params string.
            questionId = new JSONObject(params).optString("questionId", params);
        } catch (Exception e) {
            // a bare id
        }
        // A null params fails the JSON parse, stays null here and opens nothing.
        if (!StringUtils.isEmpty(questionId)) {
            fragment.openQuestionDetail(questionId);
        }
    }
}
