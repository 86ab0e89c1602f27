/*
 * Handles a tap on a unit row in one of two modes, picked by the constructor used. From a
 * PrimaryUnitListAdapter.UnitItemView it stores the unit as that adapter's selection and passes
 * its id to setSelectedId; from a UnitItemHolder it sends the unit id to the outer module adapter.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.teacher.bean.PrimaryUnit;

class UnitClickListener implements View.OnClickListener {

    /**
     * Exactly one of holder and itemView is non-null.
     */
    final UnitItemHolder holder;
    final PrimaryUnitListAdapter.UnitItemView itemView;
    final PrimaryUnit unit;

    UnitClickListener(UnitItemHolder holder, PrimaryUnit unit) {
        this.holder = holder;
        this.itemView = null;
        this.unit = unit;
    }

    UnitClickListener(PrimaryUnitListAdapter.UnitItemView holder,PrimaryUnit unit) {
        this.holder = null;
        this.itemView = holder;
        this.unit = unit;
    }

    @Override
    public void onClick(View v) {
        if (itemView != null) {
            this.itemView.adapter.selectedUnit = this.unit;
            this.itemView.adapter.setSelectedId(this.unit.getmUnitId());
            return;
        }
        holder.adapter.moduleHolder.outerAdapter.setUnitId(unit.getmUnitId());
    }
}
