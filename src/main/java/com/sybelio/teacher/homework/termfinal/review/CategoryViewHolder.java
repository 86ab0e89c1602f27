package com.sybelio.teacher.homework.termfinal.review;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicCategoryItem;

/**
 * One practice cell: the category name and an icon loaded from item.icon.
 */
class CategoryViewHolder extends ItemHolder<TermReviewBasicCategoryItem> {

    private TextView nameView;
    private AutoDownloadImgView iconView;
    final CategoryAdapter parent;

    CategoryViewHolder(CategoryAdapter parent) {
        this.parent = parent;
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(parent.context).inflate(R.layout.teacher_term_review_practice_item, null);

        nameView = (TextView) view.findViewById(R.id.practice_name);
        iconView = (AutoDownloadImgView) view.findViewById(R.id.practice_icon);

        return view;
    }

    @Override
    protected void onBind(TermReviewBasicCategoryItem item, int position) {
        nameView.setText(item.categoryName);
        // grid_item_default_img is passed as the fallback image for item.icon.
        iconView.loadImageWithFallback(item.icon, R.drawable.grid_item_default_img);
    }
}
