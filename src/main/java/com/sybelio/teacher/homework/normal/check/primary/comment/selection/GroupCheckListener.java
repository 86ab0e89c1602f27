/*
 * Handles a tap on a tab row's checkbox: flips the tab's selected flag, rebuilds its comments and
 * its membership in the adapter's groups list, and copies the flag to every student. It then
 * refreshes the student grid, the count text and the hosting context.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.selection;

import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.StudentInfoSimple;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.HomeworkTab;

class GroupCheckListener implements View.OnClickListener {
    final CommentSelectAdapter.GroupViewHolder groupHolder;
    final HomeworkTab group;

    GroupCheckListener(CommentSelectAdapter.GroupViewHolder groupHolder, HomeworkTab group) {
        this.groupHolder = groupHolder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        group.selected = !group.selected;
        // Comments are cleared either way; when selecting they are refilled with every student, so
        // a tab of 4 students shows 4, and when deselecting the count becomes 0.
        group.comments.clear();
        if (!group.selected) {
            if (groupHolder.getAdapter().groups.contains(group)) {
                groupHolder.getAdapter().groups.remove(group);
            }
        } else {
            if (!groupHolder.getAdapter().groups.contains(group)) {
                groupHolder.getAdapter().groups.add(group);
            }
            for (StudentInfoSimple student : group.students) {
                group.comments.add(student);
            }
        }

        if (group.students != null) {
            for (StudentInfoSimple student : group.students) {
                student.selected = group.selected;
            }
        }
        // onBindGroup runs after the data is updated so checkAllSelected and the selection
        // listener see the new state.
        groupHolder.onBindGroup(group);
        if (groupHolder.studentAdapter != null) {
            groupHolder.studentAdapter.notifyDataSetChanged();
        }
        groupHolder.countView.setText(groupHolder.getAdapter().context.getString(R.string.primary_teacher_select_student_count,
                group.comments.size()));

    }
}
