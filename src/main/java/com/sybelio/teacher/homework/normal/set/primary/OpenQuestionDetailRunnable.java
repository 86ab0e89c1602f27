/*
 * Opens the question detail screen from a JSON payload held by the preview fragment, copying its
 * url and params fields into the launch intent.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.content.Intent;

import org.json.JSONObject;

class OpenQuestionDetailRunnable implements Runnable {
    final PrimaryTeacherPreViewFragment fragment;
    final String json;

    OpenQuestionDetailRunnable(PrimaryTeacherPreViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject object = new JSONObject(json);
            // optString does not throw for a missing key, so a missing url or params alone does
            // not reach the catch.
            String url = object.optString("url");
            String params = object.optString("params");
            Intent intent = new Intent(fragment.getActivity(), PrimaryTeacherQuestionDetailActivity.class);
            intent.putExtra("key_load_url", url);
            intent.putExtra("key_load_params", params);
            fragment.startActivity(intent);
        } catch (Exception e) {
            // Malformed payload: nothing is opened.
        }
    }
}
