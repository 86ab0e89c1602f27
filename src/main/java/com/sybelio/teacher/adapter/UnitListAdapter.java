/*
 * Lists one module's units, creating a UnitItemHolder per row.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;

import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;

class UnitListAdapter extends BaseListAdapter<PrimaryUnit> {
    /**
     * Back-reference through which rows and clicks read and set the outer adapter's unit id.
     */
    final PrimaryModuleListAdapter.ModuleItemHolder moduleHolder;

    UnitListAdapter(PrimaryModuleListAdapter.ModuleItemHolder moduleHolder, Context context) {
        super(context);
        this.moduleHolder = moduleHolder;
    }

    @Override
    @android.support.annotation.NonNull
    public ItemHolder createHolder() {
        return new UnitItemHolder(this);
    }
}
