/*
 * Concrete tab-row holder that reports each tab or student change to the hosting context: an
 * OnCheckedChangeListener receives the fresh result of checkAllSelected with a null button, and a
 * SelectionListener is told the selection changed.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.selection;

import android.widget.CompoundButton;

import com.sybelio.teacher.homework.normal.check.primary.comment.model.HomeworkTab;

class GroupViewHolderImpl extends CommentSelectAdapter.GroupViewHolder {
    final CommentSelectAdapter adapter;

    GroupViewHolderImpl(CommentSelectAdapter adapter) {
        // The qualified super call binds the inner holder to this adapter instance.
        adapter.super();
        this.adapter = adapter;
    }

    @Override
    public void onBindGroup(HomeworkTab group) {

        if (adapter.context != null && adapter.context instanceof CompoundButton.OnCheckedChangeListener) {
            ((CompoundButton.OnCheckedChangeListener) adapter.context).onCheckedChanged(null, adapter.checkAllSelected());
        }
        if (adapter.context != null && adapter.context instanceof CommentSelectAdapter.SelectionListener) {
            ((CommentSelectAdapter.SelectionListener) adapter.context).onSelectionChanged();
        }
    }
}
