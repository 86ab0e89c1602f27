/*
 * Toggles a group's selection when its icon is tapped. It flips the selected flag on the GroupItem
 * that the adapter also holds, swaps that row's icon directly instead of rebinding, and then
 * reports the row position and new state to the adapter's listener if one is set.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.teacher.R;

class GroupItemClickListener implements View.OnClickListener {
    final HomeworkGroupSelectAdapter adapter;
    final HomeworkGroupSelectAdapter.GroupItem group;
    final HomeworkGroupSelectAdapter.ViewHolder holder;
    final int position;


    GroupItemClickListener(HomeworkGroupSelectAdapter homeworkGroupSelectAdapter, HomeworkGroupSelectAdapter.GroupItem group,
            HomeworkGroupSelectAdapter.ViewHolder holder, int position) {
        this.adapter = homeworkGroupSelectAdapter;
        this.group = group;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The flag lives in the shared GroupItem, so getSelectedJson and hasSelection see the
        // change at once, and a later getView redraws the same state.
        group.selected = !group.selected;
        holder.selectedView
                .setBackgroundResource(group.selected ? R.drawable.teacher_student_selected : R.drawable.teacher_student_unselected);
        if (adapter.listener != null) {
            adapter.listener.onGroupChecked(position, group.selected);

        }
    }
}
