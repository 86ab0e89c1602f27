/*
 * Handles a group's select-all label, where the current label text decides the action. "全选" checks
 * every item in the clicked item's parent group, and any other text unchecks them. The label is
 * then flipped and the list redrawn, after which getView recomputes it from isAllChecked.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.teacher.bean.JuniorTeacherSeekPointItem;
import com.sybelio.utils.StringUtils;

class SelectAllClickListener implements View.OnClickListener {

    final JuniorSeekPointAdapter.SeekPointViewHolder holder;
    final JuniorTeacherSeekPointItem item;
    final JuniorSeekPointAdapter adapter;

    SelectAllClickListener(JuniorSeekPointAdapter adapter, JuniorSeekPointAdapter.SeekPointViewHolder holder, JuniorTeacherSeekPointItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        boolean ischeck = StringUtils.isEqual(this.holder.selectAllView.getText().toString(), "全选");
        this.adapter.setChecked(this.item.mParentName, ischeck);

        if (ischeck) {
            this.holder.selectAllView.setText("全不选");
        } else {
            this.holder.selectAllView.setText("全选");
        }
        this.adapter.notifyDataSetChanged();
    }
}
