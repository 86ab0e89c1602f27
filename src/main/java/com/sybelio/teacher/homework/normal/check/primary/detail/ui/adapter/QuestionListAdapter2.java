/*
 * List adapter over the score tabs of one lesson, rebuilt each time a LessonViewHolder binds. It
 * keeps the lesson so each QuestionItemViewHolder can compare its position with lesson.tabs when
 * deciding whether to show a divider.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

class QuestionListAdapter2 extends BaseListAdapter<HomeworkCheckResponse.ScoreTab> {

    QuestionListAdapter2(LessonViewHolder lessonViewHolder, Context context, HomeworkCheckResponse.LessonInfo data) {
        super(context);
        this.owner = lessonViewHolder;
        this.lesson = data;
    }

    final LessonViewHolder owner;
    final HomeworkCheckResponse.LessonInfo lesson;

    @Override
    public ItemHolder createHolder() {
        return new QuestionItemViewHolder(this);
    }
}
