/*
 * Builds one sliding tab per class item when the tab view reports it is ready, adding the tabs to
 * the given container in list order. Each tab is labelled with the class name and tagged with its
 * position, so the tabs and clazzItems share the same indexes.
 */
package com.sybelio.teacher.homework.practicetest;

import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.bean.PrimaryTeacherTestPracticeReportClazzItem;
import com.sybelio.teacher.view.PrimaryTeacherReportClazzNameSlidingTabItem;
import com.sybelio.teacher.view.TeacherSlidingTabView.TabsReadyListener;

import java.util.ArrayList;

class ReportClazzTabBuilder implements TabsReadyListener {
    final PrimaryTeacherReportListActivity activity;
    /**
     * Raw list whose elements are cast to PrimaryTeacherTestPracticeReportClazzItem, so any other
     * element type throws ClassCastException in onTabsReady.
     */
    final ArrayList clazzItems;

    ReportClazzTabBuilder(PrimaryTeacherReportListActivity activity, ArrayList clazzItems) {
        this.activity = activity;
        this.clazzItems = clazzItems;
    }

    @Override
    public void onTabsReady(ViewGroup container, int defaultIndex) {
        // defaultIndex is not used here, and an empty list adds no tabs.
        int tabCount = this.clazzItems.size();
        for (int i = 0; i < tabCount; i++) {
            PrimaryTeacherTestPracticeReportClazzItem clazzInfo = (PrimaryTeacherTestPracticeReportClazzItem) this.clazzItems.get(i);
            PrimaryTeacherReportClazzNameSlidingTabItem tabItem = new PrimaryTeacherReportClazzNameSlidingTabItem(this.activity);
            // Only the last tab shows its empty view.
            if (i == tabCount - 1) {
                tabItem.setEmptyVisibility(View.VISIBLE);
            } else {
                tabItem.setEmptyVisibility(View.GONE);
            }
            tabItem.setName(clazzInfo.clazzName);
            // The tag is the boxed position, which equals the index of this tab's item in
            // clazzItems.
            tabItem.setTag(i);
            container.addView(tabItem);
        }
    }
}
