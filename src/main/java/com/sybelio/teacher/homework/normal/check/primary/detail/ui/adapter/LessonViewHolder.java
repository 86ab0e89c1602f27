/*
 * Row holder for one lesson. createView inflates the layout and caches the title view and the
 * nested list view, and onBind then fills those views, so createView must run before onBind. Each
 * bind also builds a new QuestionListAdapter2 over the lesson's tabs and sets it on the nested
 * list.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.teacher.view.ListViewForListView;

class LessonViewHolder extends ItemHolder<HomeworkCheckResponse.LessonInfo> {

    LessonViewHolder(LessonListAdapter unitListAdapter) {
        this.owner = unitListAdapter;
    }

    final LessonListAdapter owner;

    private TextView titleView;
    private ListViewForListView questionListView;

    @Override
    protected View createView() {
        View v = LayoutInflater.from(owner.context).inflate(R.layout.fragment_list_type_question_third_level, null);
        titleView = (TextView) findView(v, R.id.lesson_title);
        questionListView = (ListViewForListView) findView(v, R.id.lesson_detail);
        return v;
    }

    @Override
    protected void onBind(HomeworkCheckResponse.LessonInfo data, int position) {
        titleView.setText(data.lessonName);
        // A new adapter per bind means a reused row never keeps the previous lesson's tabs. The
        // lesson itself is passed in, so tab rows can compare their position against the size of
        // lesson.tabs.
        QuestionListAdapter2 questionAdapter = new QuestionListAdapter2(this, owner.context, data);
        questionAdapter.setItems(data.tabs);
        questionListView.setAdapter(questionAdapter);
    }
}
