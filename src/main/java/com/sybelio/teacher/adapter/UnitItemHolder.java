/*
 * Draws one unit row with its name, colored as selected when its id equals the outer module
 * adapter's unitId, and attaches a click listener that sets that id. Binding a matching row also
 * records it as the outer adapter's selectedUnit.
 */
package com.sybelio.teacher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.utils.StringUtils;

class UnitItemHolder extends ItemHolder<PrimaryUnit> {
    TextView unitNameView;
    View itemView;
    final UnitListAdapter adapter;

    UnitItemHolder(UnitListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected View createView() {
        itemView = LayoutInflater.from(adapter.context).inflate(R.layout.primary_teacher_set_unit_item, null);
        unitNameView = (TextView) findView(itemView, R.id.unit_text_view);
        return itemView;
    }

    @Override
    protected void onBind(PrimaryUnit item, int position) {
        if (item != null) {
            unitNameView.setText(item.getmCname());
            // Example: with unitId equal to this unit's id, the row gets the first color and
            // becomes selectedUnit; every other row gets the second color.
            if (StringUtils.isEqual(item.getmUnitId(), adapter.moduleHolder.outerAdapter.unitId)) {
                adapter.moduleHolder.outerAdapter.selectedUnit = item;
                unitNameView.setTextColor(0xff2384ff);
            } else {
                unitNameView.setTextColor(0xff595757);
            }
            itemView.setOnClickListener(new UnitClickListener(this, item));
        }
    }
}
