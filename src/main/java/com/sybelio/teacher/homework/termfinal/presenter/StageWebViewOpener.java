/*
 * Opens the detail page for a clicked stage. It asks the stage presenter's model for the detail
 * URL at that position and starts TeacherCommonWebViewActivity with it, passing 0 for
 * "key_show_title". Context and model are reached through the load callback that created this
 * opener.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.content.Intent;

import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;

class StageWebViewOpener implements TermReviewReportStagePresenter.StageClickListener {

    final StageListLoadCallback loadCallback;

    StageWebViewOpener(StageListLoadCallback stageListLoadCallback) {
        loadCallback = stageListLoadCallback;
    }

    @Override
    public void onStageClick(int position) {
        Intent intent = new Intent(loadCallback.presenter.context, TeacherCommonWebViewActivity.class);
        String url = loadCallback.presenter.model.getDetailUrl(position);
        intent.putExtra("key_load_url", url);
        intent.putExtra("key_show_title", 0);
        loadCallback.presenter.context.startActivity(intent);
    }
}
