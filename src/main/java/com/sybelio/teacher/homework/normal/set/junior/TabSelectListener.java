/*
 * Runs when the sliding tab strip is ready. It inflates one item view per entry of the main
 * fragment's tabInfoList into the given container, labels each with the entry's name, and then
 * selects the fragment's currentTab. It reads tabInfoList, tabView and currentTab directly from
 * the fragment, so these must be set before the strip reports ready.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherSHTabInfo;

/**
 * Fills the tab strip of the set-homework page with one label per tab of the assign index, then
 * selects the current tab.
 */
class TabSelectListener implements com.sybelio.teacher.view.TeacherSlidingTabView.TabsReadyListener {
    final JuniorTeacherSetHomeworkMainFragment fragment;

    TabSelectListener(JuniorTeacherSetHomeworkMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabsReady(ViewGroup tabContainer, int selectedIndex) {
        // With no container or no tab list nothing is inflated, but the current tab is still
        // selected.
        if (tabContainer != null && fragment.tabInfoList != null) {
            for (TeacherSHTabInfo info : fragment.tabInfoList) {
                // Inflated with attachToRoot false and then added explicitly, so the container's
                // layout params apply and the items keep the list order.
                View item = LayoutInflater.from(tabContainer.getContext()).inflate(
                        R.layout.junior_teacher_set_hw_tab_item, tabContainer, false);
                ((TextView) item.findViewById(R.id.junior_teacher_set_hw_tab_name)).setText(info.getName());
                tabContainer.addView(item);
            }
        }
        fragment.tabView.selectTab(fragment.currentTab);
    }
}
