/*
 * Shows the lessons of one preview stage. Each row holds the lesson's sentences joined by "/" and
 * a grid of its practice categories. PreviewContentAdapter creates one of these for each stage it
 * binds. Each lesson bind in turn builds a CategoryAdapter for its grid, giving three levels of
 * nested adapters.
 */
package com.sybelio.teacher.homework.termfinal.review;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicLessonItem;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicCategoryItem;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;

/**
 * 推专项-课时adapter
 */
class LessonAdapter extends BaseListAdapter<TermReviewBasicLessonItem> {
    /**
     * The stage row holder that created this adapter, linking back up the nesting.
     */
    final PreviewContentAdapter.ContentViewHolder parentHolder;

    LessonAdapter(PreviewContentAdapter.ContentViewHolder holder, Context context) {
        super(context);
        parentHolder = holder;
    }

    @Override
    public ItemHolder createHolder() {
        return new LessonViewHolder();
    }

    class LessonViewHolder extends ItemHolder<TermReviewBasicLessonItem> {
        private TeacherScrollDisableGridView practiceGrid;
        private TextView wordsView;

        // the adapter this row belongs to; as an inner class it is bound before createView runs
        final LessonAdapter parent = LessonAdapter.this;

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(R.layout.teacher_term_review_lesson_item, null);

            practiceGrid = (TeacherScrollDisableGridView) view.findViewById(R.id.lesson_practices);
            wordsView = (TextView) view.findViewById(R.id.lesson_words);

            return view;
        }

        @Override
        protected void onBind(final TermReviewBasicLessonItem item, int position) {
            StringBuffer sentences = new StringBuffer();
            // The text is cleared first so that a recycled row whose lesson has no sentences shows
            // nothing from its earlier lesson.
            wordsView.setText("");
            if (item.sentences != null && item.sentences.size() > 0) {
                for (String s : item.sentences) {
                    // Each sentence is followed by "/" and the trailing separator is then cut off:
                    // ["a", "b"] builds "a/b/" and displays "a/b".
                    sentences.append(s).append("/");
                }

                if (sentences.length() > 0) {
                    wordsView.setText(sentences.subSequence(0, sentences.length() - 1));
                }
            }

            // A new grid adapter on every bind keeps a recycled row from showing the categories of
            // the lesson it held before.
            BaseListAdapter<TermReviewBasicCategoryItem> adapter = new CategoryAdapter(this, context);
            adapter.setItems(item.categories);
            practiceGrid.setAdapter(adapter);
        }
    }
}
