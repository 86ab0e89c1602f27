package com.sybelio.teacher.homework.termfinal.review;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicCategoryItem;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicLessonItem;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;

class LessonViewHolder extends ItemHolder<TermReviewBasicLessonItem> {
    private TeacherScrollDisableGridView practiceGrid;
    private TextView wordsView;

    final LessonAdapter parent;

    LessonViewHolder(LessonAdapter parent) {
        this.parent = parent;
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(parent.context).inflate(R.layout.teacher_term_review_lesson_item, null);

        practiceGrid = (TeacherScrollDisableGridView) view.findViewById(R.id.lesson_practices);
        wordsView = (TextView) view.findViewById(R.id.lesson_words);

        return view;
    }

    @Override
    protected void onBind(final TermReviewBasicLessonItem item, int position) {
        // Sentences are joined with "/" and the trailing slash is cut off, so "a","b" shows as
        // "a/b".
        StringBuffer sentences = new StringBuffer();
        if (item.sentences != null && item.sentences.size() > 0) {
            for (String s : item.sentences) {
                sentences.append(s).append("/");
            }

            // Always true once the loop has run, because every sentence adds at least one "/".
            if (sentences.length() > 0) {
                wordsView.setText(sentences.subSequence(0, sentences.length() - 1));
            }
        }

        // A new category adapter on every lesson bind; item.categories is handed over as it is.
        BaseListAdapter<TermReviewBasicCategoryItem> adapter = new CategoryAdapter(this, parent.context);
        adapter.setItems(item.categories);
        practiceGrid.setAdapter(adapter);
    }
}
