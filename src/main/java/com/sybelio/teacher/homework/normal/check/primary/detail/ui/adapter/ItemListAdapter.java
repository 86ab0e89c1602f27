/*
 * List adapter over the reading-info entries of one homework item, created by a recite holder.
 * Each row holder it builds gets this adapter, so a row can reach the owning holder, the context
 * and the item.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

class ItemListAdapter extends BaseListAdapter<HomeworkCheckResponse.ReadingInfo> {

    ItemListAdapter(QuestionDetailAdapter.ReciteHolder reciteHolder, Context context, HomeworkCheckResponse.HomeworkItem2 item) {
        super(context);
        this.owner = reciteHolder;
        this.item = item;
    }

    final QuestionDetailAdapter.ReciteHolder owner;
    final HomeworkCheckResponse.HomeworkItem2 item;

    @Override
    public ItemHolder createHolder() {
        // Each call returns a new UnitItem bound to this adapter.
        return new UnitItem(this);
    }
}
