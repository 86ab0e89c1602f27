package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;

/**
 * 点击筛选年级
 */
class GradeClickListener implements View.OnClickListener {
    final OralCommSearchResultFragment fragment;
    final int grade;

    GradeClickListener(OralCommSearchResultFragment fragment, int grade) {
        this.fragment = fragment;
        this.grade = grade;
    }

    @Override
    public void onClick(View view) {
        // selectedIndex and the recommend type are set before onRequest, so a page-1 result log
        // reads this grade-click type.
        this.fragment.selectedIndex = this.grade;
        OralCommunicationCache.getInstance().setRecommendType("搜索后点击年级的搜索");
        this.fragment.onRequest(1, 1);
        this.fragment.refreshGradeTabs();
    }
}
