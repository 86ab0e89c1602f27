package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.teacher.bean.PrimaryUnit;

class UnitClickListener implements View.OnClickListener {
    final PrimaryUnitListAdapter.UnitItemView holder;
    final PrimaryUnit unit;

    UnitClickListener(PrimaryUnitListAdapter.UnitItemView holder,PrimaryUnit unit) {
        this.holder = holder;
        this.unit = unit;
    }

    @Override
    public void onClick(View v) {
        // Set before setSelectedId, whose notifyDataSetChanged rebinds rows that can assign
        // selectedUnit again.
        this.holder.adapter.selectedUnit = this.unit;
        this.holder.adapter.setSelectedId(this.unit.getmUnitId());
    }

}
