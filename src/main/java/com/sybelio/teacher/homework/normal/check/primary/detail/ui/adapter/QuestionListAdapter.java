/*
 * Feeds a unit's question tabs into QuestionItem rows. It keeps the unit's ReadingInfo for the
 * divider check and the parent UnitItem, so click handling can walk back up to the outer adapters.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

class QuestionListAdapter extends BaseListAdapter<HomeworkCheckResponse.QuestionBoxTab> {

    final HomeworkCheckResponse.ReadingInfo unitData;
    final UnitItem owner;

    QuestionListAdapter(UnitItem unitItem, Context context, HomeworkCheckResponse.ReadingInfo d) {
        super(context);
        owner = unitItem;
        unitData = d;
    }

    @Override
    public ItemHolder createHolder() {
        return new QuestionItem(this);
    }
}
