/*
 * Fills the sliding tab strip of the question tab screen once its container is ready, inflating
 * one tab per object list item and labelling it with the item's name. It then selects the tab of
 * the last item flagged as selected and reports the selection.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListItemBean;
import com.sybelio.teacher.view.TeacherSlidingTabView;

class TabItemViewBinder implements TeacherSlidingTabView.TabsReadyListener {
    final PrimaryTeacherQuestionTabSelectActivity activity;

    TabItemViewBinder(PrimaryTeacherQuestionTabSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabsReady(final ViewGroup tabs, final int position) {
        if (tabs != null) {
            for (int size = this.activity.questionData.mObjectListItems.size(), i = 0; i < size; i++) {
                TeacherHomeworkObjectListItemBean bean = this.activity.questionData.mObjectListItems.get(i);
                String name = bean.name;
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.primary_teacher_question_tab_item_layout, null);
                ((TextView) linearLayout.findViewById(R.id.primary_teacher_question_tab_item)).setText(name);
                tabs.addView(linearLayout);
                // When several items are flagged, the last one wins; with none flagged,
                // currentPosition keeps its previous value.
                if (bean.isSelect) {
                    this.activity.currentPosition = i;
                }
            }
        }
        // Selection and tracking run even when tabs is null, using whatever currentPosition
        // already holds.
        this.activity.slidingTab.selectTab(this.activity.currentPosition);
        this.activity.trackTabSelect();
    }
}
