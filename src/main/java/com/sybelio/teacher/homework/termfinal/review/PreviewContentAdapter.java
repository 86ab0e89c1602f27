/*
 * Shows the stages of a term-review preview. Each row has a bold stage title, a detail line for
 * question stages, and a nested lesson list built by a new LessonAdapter. The detail line lists
 * the stage's descriptions, or a question count when there are none. Once a non-empty tag has been
 * set, the detail line also gets a right arrow and a PreviewClickListener that reports the stage
 * position to the ItemClickListener.
 */
package com.sybelio.teacher.homework.termfinal.review;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicLessonItem;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicPreviewContentItem;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 专项概览adapter
 */
public class PreviewContentAdapter extends BaseListAdapter<TermReviewBasicPreviewContentItem> {

    /**
     * Read only in onBind, so a non-empty value makes question-stage detail lines clickable only
     * on rows bound after it was set.
     */
    private String tag;
    /**
     * Package-private so PreviewClickListener can reach it; while it is null, taps have no effect.
     */
    ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    public PreviewContentAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ItemHolder createHolder() {
        return new ContentViewHolder();
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public String getTag(){
        return tag;
    }

    public interface ItemClickListener{
        /**
         * position is the stage row; PreviewClickListener passes 0 for index.
         */
        void onItemClick(int position, int index);
    }

    class ContentViewHolder extends ItemHolder<TermReviewBasicPreviewContentItem> {

        private ListViewForListView typeList;
        private TextView titleView;
        private TextView detailView;

        // owning adapter, reached by the click listeners created for this holder
        final PreviewContentAdapter adapter = PreviewContentAdapter.this;

        private ContentViewHolder() {
        }

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(R.layout.teacher_term_review_unit_item, null);

            typeList = (ListViewForListView) view.findViewById(R.id.type_list);
            titleView = (TextView) view.findViewById(R.id.type_title);
            detailView = (TextView) view.findViewById(R.id.type_detail);

            return view;
        }

        @Override
        protected void onBind(TermReviewBasicPreviewContentItem item, final int position) {
            titleView.setText(item.stageName);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // Only stages whose contentType is "question" show the detail line; every other type
            // hides it.
            if(StringUtils.equals(item.contentType, "question")) {
                detailView.setVisibility(View.VISIBLE);
                if (item.descriptions != null && item.descriptions.size() > 0) {
                    StringBuffer detail = new StringBuffer();
                    for (String desc : item.descriptions) {
                        // Every description ends with a newline, the last one included, so ["a",
                        // "b"] is shown as "a\nb\n".
                        detail.append(desc).append("\n");
                    }

                    detailView.setText(detail);
                } else {
                    // Fallback when there are no descriptions: the stage's question count is
                    // formatted into a string resource.
                    detailView.setText(String.format(context.getString(R.string.teacher_term_review_content_math_info), item.questionCount));
                }

                if (!StringUtils.isEmpty(tag)) {
                    Drawable rightDrawable = context.getResources().getDrawable(R.drawable.teacher_arrow_right);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // arrow is sized from its minimum width and height.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    detailView.setCompoundDrawables(null, null, rightDrawable, null); // 设置右图标

                    detailView.setOnClickListener(new PreviewClickListener(this, position));
                }
            }else {
                detailView.setVisibility(View.GONE);
            }
            // A stage with no lessons hides the nested list; otherwise a new LessonAdapter on
            // every bind keeps a recycled row from showing another stage's lessons.
            if (item.lessonList == null || item.lessonList.size() == 0) {
                typeList.setVisibility(View.GONE);
            } else {
                typeList.setVisibility(View.VISIBLE);
                List<TermReviewBasicLessonItem> lessons = item.lessonList;
                BaseListAdapter<TermReviewBasicLessonItem> adapter = new LessonAdapter(this, context);
                adapter.setItems(lessons);
                typeList.setAdapter(adapter);
            }
        }
    }
}
