/*
 * Fills the practice grid of one lesson row, turning each category item into a cell with its name
 * and an icon image. LessonAdapter builds one of these for every lesson it binds, passing its own
 * row holder, and gives it that lesson's categories.
 */
package com.sybelio.teacher.homework.termfinal.review;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicCategoryItem;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;

/**
 * LessonAdapter.onBind creates a new instance each time a lesson row is bound, so cells never
 * carry categories over from an earlier lesson.
 */
class CategoryAdapter extends BaseListAdapter<TermReviewBasicCategoryItem> {
    /**
     * The lesson row holder that built this adapter, kept as a link back up the chain of nested
     * lists.
     */
    final LessonAdapter.LessonViewHolder parent;

    CategoryAdapter(LessonAdapter.LessonViewHolder parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public ItemHolder createHolder() {
        return new CategoryViewHolder();
    }

    class CategoryViewHolder extends ItemHolder<TermReviewBasicCategoryItem> {

        private TextView nameView;
        private AutoDownloadImgView iconView;
        // the adapter this row belongs to; as an inner class it is bound before createView runs
        final CategoryAdapter parent = CategoryAdapter.this;

        @Override
        protected View createView() {
            // With a null parent, the layout attributes on the XML root element are not applied as
            // layout params, so the grid decides the cell's size.
            View view = LayoutInflater.from(context).inflate(R.layout.teacher_term_review_practice_item, null);

            nameView = (TextView) view.findViewById(R.id.practice_name);
            iconView = (AutoDownloadImgView) view.findViewById(R.id.practice_icon);

            return view;
        }

        @Override
        protected void onBind(TermReviewBasicCategoryItem item, int position) {
            nameView.setText(item.categoryName);
            iconView.loadImageWithFallback(item.icon, R.drawable.grid_item_default_img);
        }
    }
}
