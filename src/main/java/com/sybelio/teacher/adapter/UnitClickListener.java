package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.teacher.bean.PrimaryUnit;

class UnitClickListener implements View.OnClickListener {

    final UnitItemHolder holder;
    final PrimaryUnit unit;

    UnitClickListener(UnitItemHolder holder, PrimaryUnit unit) {
        this.holder = holder;
        this.unit = unit;
    }

    @Override
    public void onClick(View v) {
        // Selection goes by unit id. setUnitId refreshes the outer list, which rebinds the rows
        // and updates selectedUnit.
        holder.adapter.moduleHolder.outerAdapter.setUnitId(unit.getmUnitId());
    }
}
