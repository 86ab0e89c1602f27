/*
 * Holds one sub-item row inside a unit: a name and a check icon showing whether the item's id is
 * in the owning ModuleUnitAdapter's selectedSectionIds. Each bind attaches a fresh
 * SubUnitClickListener, which changes that selection and redraws the outer list so the rows are
 * bound again with new icons.
 */
package com.sybelio.teacher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkUnitSubItemBean;
import com.sybelio.teacher.common.holder.ItemHolder;

class SubUnitItemView extends ItemHolder<TeacherHomeworkUnitSubItemBean> {
    ImageView checkIcon;

    final SubUnitListAdapter parentAdapter;
    TextView nameView;
    View itemView;

    SubUnitItemView(SubUnitListAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    @Override
    protected View createView() {
        itemView = LayoutInflater.from(parentAdapter.context).inflate(R.layout.primary_teacher_set_unit_multi_item, null);
        checkIcon = (ImageView) findView(itemView, R.id.iv_check);
        nameView = (TextView) findView(itemView, R.id.unit_text_view);
        return itemView;
    }

    @Override
    protected void onBind(TeacherHomeworkUnitSubItemBean item, int i) {
        if (item != null) {
            nameView.setText(item.name);
            // The icon depends only on the shared id list, so it is updated whenever the outer
            // adapter redraws.
            if (parentAdapter.parentHolder.adapter.selectedSectionIds.contains(item.id)) {
                checkIcon.setImageResource(R.drawable.check_blue);
            } else {
                checkIcon.setImageResource(R.drawable.teacher_circle_bg);
            }
            itemView.setOnClickListener(new SubUnitClickListener(this, item));
        }
    }
}
