/*
 * Handles a tap on a sub-item row by editing the selection kept in the owning ModuleUnitAdapter,
 * reached through the holder, its sub-adapter and that sub-adapter's parent row holder. It then
 * tells the listener whether anything is selected and redraws every row.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.teacher.bean.TeacherHomeworkUnitSubItemBean;

class SubUnitClickListener implements View.OnClickListener {
    final SubUnitItemView holder;
    final TeacherHomeworkUnitSubItemBean item;

    SubUnitClickListener(SubUnitItemView holder, TeacherHomeworkUnitSubItemBean item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        boolean enableSubmit = false;
        String id = item.id;
        // A tap in a unit other than selectedPosition starts a new selection there; within that
        // unit it toggles the id, e.g. [5,7] in unit 0 becomes [5] after tapping 7, and [9] with
        // position 2 after tapping 9 in unit 2.
        if (this.holder.parentAdapter.sectionPosition != this.holder.parentAdapter.parentHolder.adapter.selectedPosition) {
            this.holder.parentAdapter.parentHolder.adapter.selectedSectionIds.clear();
            this.holder.parentAdapter.parentHolder.adapter.selectedSectionIds.add(id);
            this.holder.parentAdapter.parentHolder.adapter.selectedPosition = this.holder.parentAdapter.sectionPosition;
        } else if (this.holder.parentAdapter.parentHolder.adapter.selectedSectionIds.contains(id)) {
            this.holder.parentAdapter.parentHolder.adapter.selectedSectionIds.remove(id);
        } else {
            this.holder.parentAdapter.parentHolder.adapter.selectedSectionIds.add(id);
        }
        if (this.holder.parentAdapter.parentHolder.adapter.selectedSectionIds.size() != 0) {
            enableSubmit = true;
        }
        if (this.holder.parentAdapter.parentHolder.adapter.listener != null) {
            this.holder.parentAdapter.parentHolder.adapter.listener.onSelectionChanged(enableSubmit);
        }
        this.holder.parentAdapter.parentHolder.adapter.refresh();
    }
}
