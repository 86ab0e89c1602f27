/*
 * Lists the types of one module, each row showing a title, a description, an assigned tag and a
 * divider. ModuleListAdapter builds one per module bind, passing its holder, the module and the
 * module's position. Each row attaches a ModuleTypeClickListener, which uses these values to
 * report the tap upward.
 */
package com.sybelio.teacher.homework.termfinal.review;

import android.content.Context;

import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewModuleItem;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewTypeItem;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.sybelio.teacher.R;

class ModuleTypeAdapter extends BaseListAdapter<TermReviewTypeItem> {
    /**
     * The path back to ModuleListAdapter, which click listeners follow to reach the registered
     * ModuleClickListener.
     */
    final ModuleListAdapter.ModuleViewHolder holder;
    final TermReviewModuleItem moduleItem;
    /**
     * The module's position within ModuleListAdapter, reported as the first click argument.
     */
    final int modulePosition;

    ModuleTypeAdapter(ModuleListAdapter.ModuleViewHolder holder, Context context, TermReviewModuleItem item, int position) {
        super(context);
        this.holder = holder;
        this.moduleItem = item;
        this.modulePosition = position;
    }

    @Override
    public ItemHolder createHolder() {
        return new ModuleTypeViewHolder();
    }

    class ModuleTypeViewHolder extends ItemHolder<TermReviewTypeItem> {

        private TextView titleView;
        private TextView descView;
        private View dividerView; // 分割线
        private View infoItemView;
        private View tagView;

        // the adapter this row belongs to; as an inner class it is bound before createView runs
        final ModuleTypeAdapter parent = ModuleTypeAdapter.this;

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(R.layout.teacher_term_review_item_info, null);

            titleView = (TextView) findView(view, R.id.item_title);
            descView = (TextView) findView(view, R.id.item_desc);
            dividerView = findView(view, R.id.view_divider);
            infoItemView = findView(view, R.id.term_info_item);
            tagView = findView(view, R.id.item_tag);

            return view;
        }

        @Override
        protected void onBind(TermReviewTypeItem item, final int position) {
            titleView.setText(item.typeName);
            // The tag shows only for types already assigned; GONE rather than INVISIBLE, so the
            // hidden tag takes no space.
            tagView.setVisibility(item.hasAssigned ? View.VISIBLE : View.GONE);

            descView.setText(item.typeDescription);

            // The divider separates rows, so it is hidden under the last one: with three types,
            // positions 0 and 1 show it and position 2 hides it.
            if (position == (parent.moduleItem.modules.size() - 1) || parent.moduleItem.modules.size() == 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

            // A new listener on every bind holds this holder and the current position, so a
            // recycled row never reports the position it had before.
            infoItemView.setOnClickListener(new ModuleTypeClickListener(this, position));
        }

    }
}
