/*
 * Tap handler for a tab row's arrow that flips the tab's hasStudents flag and updates the row's
 * select layout, divider and arrow icon to match.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.selection;

import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.HomeworkTab;

 class ArrowClickListener implements View.OnClickListener {
    final CommentSelectAdapter.GroupViewHolder groupHolder;
    final HomeworkTab group;

    ArrowClickListener(CommentSelectAdapter.GroupViewHolder groupHolder, HomeworkTab group) {

        this.groupHolder = groupHolder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The layout's visibility is read from the flag before it flips, so the layout ends up
        // shown exactly when hasStudents becomes true, matching the divider and up arrow set after
        // the flip.
        groupHolder.selectLayout.setVisibility(group.hasStudents ? View.GONE : View.VISIBLE);

        group.hasStudents = !group.hasStudents;
        groupHolder.dividerView.setVisibility(group.hasStudents ? View.VISIBLE : View.GONE);
        groupHolder.arrowView.setImageResource(group.hasStudents ? R.drawable.teacher_arrow_up_gray_small : R.drawable.teacher_arrow_down_gray_small);
    }
}
