/*
 * Fills the marking screen's sliding tab strip once it is ready. It adds one inflated tab per
 * student, in the order of the activity's students list, so tab n is student n.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.StudentInfoItemSimple;
import com.sybelio.teacher.view.SlidingTabItem;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

/**
 * One tab per student of the marking screen, titled with the student's real name, in the order of
 * the activity's students list, so a tab position is also the student position.
 */
class StudentTabCreator implements TeacherSlidingTabView.TabsReadyListener {
    private final JuniorTeacherCheckHomeworkActivity activity;

    StudentTabCreator(JuniorTeacherCheckHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabsReady(ViewGroup container, int selectedIndex) {
        // With no container or no students list, no tab is added.
        if (container == null || activity.students == null) {
            return;
        }
        for (StudentInfoItemSimple student : activity.students) {
            // Inflating with no parent means the root's own layout attributes are not applied; the
            // container supplies the layout params on addView.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.sliding_tab_item, null);
            SlidingTabItem item = (SlidingTabItem) layout.findViewById(R.id.tab_item);
            item.setTitle(student.getReal_name());
            // Each title area is 73 by 34 dp, converted to pixels.
            item.setTitleLayout(StringUtils.dip2px(73f), StringUtils.dip2px(34f));
            container.addView(layout);
        }
    }
}
