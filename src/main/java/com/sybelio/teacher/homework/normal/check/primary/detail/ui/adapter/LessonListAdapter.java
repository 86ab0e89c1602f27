/*
 * List adapter over the lessons of one unit, built by UnitViewHolder while it binds. Each row is a
 * LessonViewHolder, and each of those fills its own nested list of score tabs.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

class LessonListAdapter extends BaseListAdapter<HomeworkCheckResponse.LessonInfo> {

    LessonListAdapter(UnitViewHolder unitListAdapter, Context context) {
        super(context);
        this.owner = unitListAdapter;
    }

    final UnitViewHolder owner;

    @Override
    public ItemHolder createHolder() {
        return new LessonViewHolder(this);
    }
}
