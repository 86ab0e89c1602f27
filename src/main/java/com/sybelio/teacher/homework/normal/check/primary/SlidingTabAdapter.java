/*
 * Fills the sliding tab bar with one inflated tab item per title once the tab view signals it is
 * ready, using the fragment's activity as the inflation context.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.SlidingTabItem;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

class SlidingTabAdapter implements TeacherSlidingTabView.TabsReadyListener {

    final PrimaryTeacherHomeworkWeekReportFragment fragment;
    final ArrayList titles;

    SlidingTabAdapter(PrimaryTeacherHomeworkWeekReportFragment primaryTeacherHomeworkWeekReportFragment,
                      ArrayList arrayList) {
        this.fragment = primaryTeacherHomeworkWeekReportFragment;
        this.titles = arrayList;
    }

    @Override
    public void onTabsReady(ViewGroup viewGroup, int position) {
        // Nothing is added while the fragment has no activity to inflate with, or when no
        // container is given.
        if (this.fragment.getActivity() != null && viewGroup != null) {
            int count = this.titles.size();
            // One tab view per title
            for (int i = 0; i < count; i++) {

                // Inflated with a null parent, so each item joins the bar only through addView
                // below; the layout must hold a SlidingTabItem with id tab_item.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this.fragment.getActivity()).inflate(
                        R.layout.sliding_tab_item, null);
                SlidingTabItem item = (SlidingTabItem) layout.findViewById(R.id.tab_item);
                // The list is raw, so each entry must be a String or this cast fails.
                item.setTitle((String) titles.get(i));
                // Every tab's title area gets the same fixed 90 by 40 dp size, converted to
                // pixels.
                item.setTitleLayout(StringUtils.dpToPx(90.0F), StringUtils.dpToPx(40.0F));
                viewGroup.addView(layout);
            }
        }
    }
}
