package com.sybelio.teacher.homework.termfinal.review;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicCategoryItem;

/**
 * Adapter for the practice categories of one lesson, made anew each time a lesson row binds.
 */
class CategoryAdapter extends BaseListAdapter<TermReviewBasicCategoryItem> {
    final LessonViewHolder parent;

    CategoryAdapter(LessonViewHolder parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public ItemHolder createHolder() {
        return new CategoryViewHolder(this);
    }
}
