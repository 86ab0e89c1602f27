/*
 * Builds the class tabs of the basic report activity's sliding tab view. When the tab view reports
 * that it is ready, one tab item is inflated for each class entry, labelled with the class name
 * and given selector text colours and a selector background so selected and unselected tabs look
 * different.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherTermReviewBasicRportClazzItem;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.util.ArrayList;

class ClazzTabAdapter implements TeacherSlidingTabView.TabsReadyListener {
    final TeacherTermReviewBasicReportActivity activity;
    /**
     * Raw list: each element is cast to TeacherTermReviewBasicRportClazzItem in onTabsReady, so
     * any other element type throws ClassCastException there.
     */
    final ArrayList clazzItems;

    ClazzTabAdapter( TeacherTermReviewBasicReportActivity activity, ArrayList clazzItems) {
        this.activity = activity;
        this.clazzItems = clazzItems;
    }

    @Override
    public void onTabsReady(ViewGroup tabLayout, int tabNums) {
        // The tab count comes from the class list, so an empty list adds no tabs.
        int count = clazzItems.size();
        for (int i = 0; i < count; i++) {
            TeacherTermReviewBasicRportClazzItem clazzItem = (TeacherTermReviewBasicRportClazzItem) clazzItems.get(i);
            // Inflated with no parent and attachToRoot false, so the item is attached only by the
            // explicit addView below.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.teacher_termreview_report_sliding_tab_item, null, false);
            TextView text = (TextView) layout.findViewById(R.id.teacher_homework_tab_student_name);
            text.setText(clazzItem.clazzName);
            text.setTextColor(activity.getResources().getColorStateList(R.color.teacher_termreview_report_clazz_tab_selector));
            text.setBackgroundResource(R.drawable.teacher_termreview_report_clazz_tab_selector);
            // The tag stores the item's position, so a tab view can be matched back to its index
            // in clazzItems.
            layout.setTag(i);
            tabLayout.addView(layout);
        }
    }
}
