/*
 * List adapter over unit entries, built by a basic holder. Each row is a UnitViewHolder, which
 * nests a lesson list, which in turn nests a score-tab list, giving three list levels under one
 * holder.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

class UnitListAdapter extends BaseListAdapter<HomeworkCheckResponse.UnitInfo> {

    UnitListAdapter(QuestionDetailAdapter.BasicHolder basicHolder, Context context) {
        super(context);
        this.owner = basicHolder;
    }

    final QuestionDetailAdapter.BasicHolder owner;

    @Override
    public ItemHolder createHolder() {
        return new UnitViewHolder(this);
    }
}
