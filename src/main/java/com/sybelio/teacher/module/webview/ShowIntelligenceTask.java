/*
 * Runnable that carries two strings from the page and, when run, starts
 * TeacherAssembleQuestionsActivity through the fragment with them as extras.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.homework.assemble.TeacherAssembleQuestionsActivity;

/**
 * Opens the smart question assembly page: the page's intelligence config goes as
 * "show_intelligence", its source/package/subject details as "show_intelligence_extra".
 */
class ShowIntelligenceTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String showType;
    final String params;

    ShowIntelligenceTask(TeacherCommonWebViewFragment fragment, String showType, String params) {
        this.fragment = fragment;
        this.showType = showType;
        this.params = params;
    }

    @Override
    public void run() {
        // The intent needs the fragment's activity as its context, so without one the request is
        // dropped and not retried.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), TeacherAssembleQuestionsActivity.class);
        intent.putExtra("show_intelligence", showType);
        intent.putExtra("show_intelligence_extra", params);
        fragment.startActivity(intent);
    }
}
