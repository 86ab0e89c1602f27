/*
 * Student grid adapter for one tab that keeps the tab's comments list, its selected flag and the
 * outer adapter's groups list in step each time a student is toggled, then refreshes the row's
 * checkbox and count.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.selection;

import android.content.Context;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.StudentInfoSimple;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.HomeworkTab;

class StudentAdapterImpl extends CommentSelectAdapter.StudentAdapter {
    final CommentSelectAdapter.GroupViewHolder groupHolder;
    final HomeworkTab group;

    StudentAdapterImpl(CommentSelectAdapter.GroupViewHolder groupHolder, Context context, HomeworkTab group) {
        groupHolder.getAdapter().super(context);
        this.groupHolder = groupHolder;
        this.group = group;
    }

    @Override
    public void onBindStudent(StudentInfoSimple student) {

        if (student.selected) {
            group.comments.add(student);
            // The tab becomes fully selected once comments reach the student count, for example at
            // the third pick in a tab of 3.
            if (group.comments.size() == group.students.size()) {
                group.selected = true;
            }
            if (!groupHolder.getAdapter().groups.contains(group)) {
                groupHolder.getAdapter().groups.add(group);
            }
        } else {
            group.selected = false;
            group.comments.remove(student);
            // The tab leaves groups only when its last pick is removed, so getSelectedIds stops
            // including it.
            if (group.comments.size() == 0) {
                groupHolder.getAdapter().groups.remove(group);
            }
        }
        groupHolder.onBindGroup(group);
        groupHolder.selectBox.setChecked(group.selected);
        groupHolder.countView.setText(context.getString(R.string.primary_teacher_select_student_count,
                group.comments.size()));
    }
}
