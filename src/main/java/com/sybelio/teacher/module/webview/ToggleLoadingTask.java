/*
 * Switches the fragment between loading and content from a page's JSON. "show" hides the web view
 * and sets the loading state; otherwise the content is shown. A fullscreen request then passes the
 * content text to showLoadResult. A non-fullscreen loading request replaces any visible loading
 * dialog with one showing that text, and a stop request dismisses it. Malformed JSON is swallowed,
 * and nothing changes.
 */
package com.sybelio.teacher.module.webview;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;

import org.json.JSONObject;

class ToggleLoadingTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String json;

    ToggleLoadingTask(TeacherCommonWebViewFragment fragment1, String json) {
        fragment = fragment1;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean isLoading = jsonObject.optBoolean("show", false);
            if (isLoading) {
                fragment.webViewParent.setVisibility(View.GONE);
                fragment.errorInfoView.setState(TeacherCustomErrorInfoView.State.LOADING);
            } else {
                fragment.webViewParent.setVisibility(View.VISIBLE);
                fragment.errorInfoView.setState(TeacherCustomErrorInfoView.State.SUCCESS);
            }

            boolean isFullScreen = jsonObject.optBoolean("fullscreen", false);
            String str = jsonObject.optString("content");
            if (isFullScreen) {
                // With fullscreen set, any open loading dialog is left as it is.
                fragment.showLoadResult(true, str);
            } else if (isLoading) {
                // The old dialog is dismissed before its reference is overwritten, so no shown
                // dialog is left without a reference.
                if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
                fragment.loadingDialog = TeacherDialogs.createLoadingDialog(fragment.getActivity(), str);
                fragment.loadingDialog.show();
            } else {
                if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }
}
