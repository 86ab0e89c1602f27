package com.sybelio.teacher.homework.termfinal.review;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicLessonItem;

/**
 * 推专项-课时adapter
 */
class LessonAdapter extends BaseListAdapter<TermReviewBasicLessonItem> {
    /**
     * Link back to the stage row that built this adapter; a new LessonAdapter is created on each
     * stage bind.
     */
    final PreviewContentAdapter.ContentViewHolder parentHolder;

    LessonAdapter(PreviewContentAdapter.ContentViewHolder holder, Context context) {
        super(context);
        parentHolder = holder;
    }

    @Override
    public ItemHolder createHolder() {
        return new LessonViewHolder(this);
    }
}
