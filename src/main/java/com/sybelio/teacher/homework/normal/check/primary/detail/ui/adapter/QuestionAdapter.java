/*
 * List adapter over the questions of one homework item, built by the default holder. Each row is a
 * QuestionViewHolder, which reads the owning holder's compactGrid flag to choose its layout.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.Question;

class QuestionAdapter extends BaseListAdapter<Question> {

    QuestionAdapter(QuestionDetailAdapter.DefaultHolder defaultHolder, Context context, HomeworkCheckResponse.HomeworkItem2 item) {
        super(context);
        this.owner = defaultHolder;
        this.item = item;
    }

    final QuestionDetailAdapter.DefaultHolder owner;

    /**
     * The analysis click listener reads this item's questions and typeName.
     */
    final HomeworkCheckResponse.HomeworkItem2 item;

    @android.support.annotation.NonNull
    @Override
    public ItemHolder createHolder() {
        return new QuestionViewHolder(this);
    }
}
