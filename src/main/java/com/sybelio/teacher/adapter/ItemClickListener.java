/*
 * Flips the check flag of one seek-point item on click, then asks the owning adapter to redraw so
 * the row colors and the group's select-all label follow the new state.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.teacher.bean.JuniorTeacherSeekPointItem;

class ItemClickListener implements View.OnClickListener {

    final JuniorTeacherSeekPointItem item;
    final JuniorSeekPointAdapter adapter;

    ItemClickListener(JuniorSeekPointAdapter adapter, JuniorTeacherSeekPointItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        this.item.mIsCheck = (!this.item.mIsCheck);
        this.adapter.notifyDataSetChanged();
    }
}
