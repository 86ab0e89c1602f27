/*
 * Builds one text tab per habit category for the diagnosis detail screen, labelled with the
 * category name and in list order. Once the tabs are built, it selects the activity's chosen tab.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDiagnosisDetailInfo;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.util.ArrayList;

class HabitTabCreator implements TeacherSlidingTabView.TabsReadyListener {
    private final PrimaryTeacherHomeworkDiagnosisDetailActivity activity;
    /**
     * Tab position i corresponds to categories.get(i), so this list's order fixes the tab order.
     */
    private final ArrayList<PrimaryTeacherHomeworkDiagnosisDetailInfo.HabitDetail> categories;

    HabitTabCreator(
            PrimaryTeacherHomeworkDiagnosisDetailActivity activity,
            ArrayList<PrimaryTeacherHomeworkDiagnosisDetailInfo.HabitDetail> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * The defaultSelectedIndex passed in is not used. The selection comes from
     * activity.selectedIndex instead.
     */
    @Override
    public void onTabsReady(ViewGroup viewGroup, int defaultSelectedIndex) {
        if (viewGroup != null) {
            for (int i = 0, count = categories.size(); i < count; i++) {
                String titleStr = categories.get(i).category;
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(activity).inflate(
                        R.layout.primary_teacher_question_tab_item_layout, null);
                TextView title = (TextView) itemView.findViewById(R.id.primary_teacher_question_tab_item);
                title.setText(titleStr);
                viewGroup.addView(itemView);
            }
        }
        // Runs after the tabs are added so the index refers to an existing tab. It runs even when
        // viewGroup is null.
        activity.tabView.selectTab(activity.selectedIndex);
    }
}
