/*
 * Shows each PrimaryModule as a name over a nested list of its units, built by a fresh
 * UnitListAdapter on every bind. This adapter holds the chosen unit id: unit rows read it to
 * highlight a match and record selectedUnit, and a unit click calls setUnitId, which redraws every
 * module so the highlight moves.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryModule;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.utils.StringUtils;

public class PrimaryModuleListAdapter extends BaseListAdapter<PrimaryModule> {
    /**
     * Set as a side effect of binding unit rows, not by setUnitId, so it is current only after the
     * matching row has been drawn.
     */
    PrimaryUnit selectedUnit;
    String unitId = "";

    public PrimaryModuleListAdapter(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
        notifyDataSetChanged();
    }

    public PrimaryUnit getSelectedUnit() {
        return selectedUnit;
    }

    /**
     * Returns the index of the first module holding a unit whose id equals unitId, or -1; e.g.
     * with the id among the third module's units it returns 2.
     */
    public int findUnitPosition() {
        for (int i = 0; i < getCount(); i++) {
            for (PrimaryUnit unit : getItems().get(i).getUnits()) {
                if (StringUtils.isEqual(unitId, unit.getmUnitId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    @android.support.annotation.NonNull
    public ItemHolder createHolder() {
        return new ModuleItemHolder();
    }

    class ModuleItemHolder extends ItemHolder<PrimaryModule> {
        // 外层Adapter，供单元列表读写选中单元
        final PrimaryModuleListAdapter outerAdapter = PrimaryModuleListAdapter.this;
        TextView nameView;
        ListViewForListView subListView;

        private ModuleItemHolder() {
        }

        @Override
        protected View createView() {
            View view = LayoutInflater.from(PrimaryModuleListAdapter.this.context).inflate(R.layout.primary_teacher_set_module_unit_item_new, null);
            nameView = (TextView) findView(view, R.id.primary_teacher_module_name);
            subListView = (ListViewForListView) findView(view, R.id.sub_list_view);
            return view;
        }

        @Override
        protected void onBind(PrimaryModule item, int position) {
            if (item != null) {
                nameView.setText(item.getModuleName());
                // The new unit adapter keeps this holder as its back-reference, which is how unit
                // rows reach outerAdapter.
                BaseListAdapter<PrimaryUnit> unitAdapter = new UnitListAdapter(this, PrimaryModuleListAdapter.this.context);
                unitAdapter.setItems(item.getUnits());
                subListView.setAdapter(unitAdapter);
            }
        }
    }
}
