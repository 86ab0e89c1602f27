package com.sybelio.teacher.homework.termfinal.review;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewModuleItem;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewTypeItem;

/**
 * Nested adapter for the types of one module; moduleItem lets rows see the full list size for the
 * divider rule.
 */
class ModuleTypeAdapter extends BaseListAdapter<TermReviewTypeItem> {
    final ModuleListAdapter.ModuleViewHolder holder;
    final TermReviewModuleItem moduleItem;
    /**
     * Position of the owning module row, fixed at bind and sent as listPosition when a type is
     * clicked.
     */
    final int position3;

    ModuleTypeAdapter(ModuleListAdapter.ModuleViewHolder holder, Context context, TermReviewModuleItem item, int position) {
        super(context);
        this.holder = holder;
        this.moduleItem = item;
        this.position3 = position;
    }

    @Override
    public ItemHolder createHolder() {
        return new ModuleTypeViewHolder(this);
    }

}
