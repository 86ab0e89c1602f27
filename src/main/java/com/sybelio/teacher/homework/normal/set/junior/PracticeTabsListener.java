/*
 * Builds the tabs only once the tab strip reports its container ready. It inflates one label per
 * name in the order of tabs, then selects the activity's currentIndex.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.util.List;

/**
 * Fills the tab strip of the basic practice screen with one label per practice, then selects the
 * current page's tab.
 */
class PracticeTabsListener implements TeacherSlidingTabView.TabsReadyListener {
    final JuniorTeacherBasicPracticeActivity activity;
    final List<String> tabs;

    PracticeTabsListener(JuniorTeacherBasicPracticeActivity activity, List<String> tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    @Override
    public void onTabsReady(ViewGroup tabContainer, int selectedIndex) {
        for (String name : tabs) {
            // attachToRoot is false so the container's layout params apply while inflating, and
            // the item is added explicitly afterwards.
            View item = LayoutInflater.from(tabContainer.getContext()).inflate(
                    R.layout.junior_teacher_set_hw_tab_item, tabContainer, false);
            ((TextView) item.findViewById(R.id.junior_teacher_set_hw_tab_name)).setText(name);
            tabContainer.addView(item);
        }
        // The selection comes from activity.currentIndex; with three names, the tabs just added
        // are 0, 1 and 2.
        activity.tabView.selectTab(activity.currentIndex);
    }
}
