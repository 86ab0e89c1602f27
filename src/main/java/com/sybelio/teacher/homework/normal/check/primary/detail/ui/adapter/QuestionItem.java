/*
 * Binds one question tab row inside a unit's nested list: the name on the left, the value on the
 * right, an optional sub-value below and a divider between rows. The value becomes clickable, with
 * an arrow, only when the tab allows a link and has a URL.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.utils.StringUtils;

class QuestionItem extends ItemHolder<HomeworkCheckResponse.QuestionBoxTab> {

    final QuestionListAdapter owner;

    QuestionItem(QuestionListAdapter questionListAdapter) {
        owner = questionListAdapter;
    }

    @Override
    protected View createView() {
        View root = LayoutInflater.from(owner.context).inflate(R.layout
                .fragment_list_type_question_item, null);
        leftView = (TextView) findView(root, R.id.tv_question_left);
        rightView = (TextView) findView(root, R.id.tv_question_right);
        dividerView = findView(root, R.id.view_divider);
        subView = (TextView) findView(root, R.id.tv_question_sub);
        return root;
    }

    private View dividerView;

    private TextView leftView;

    private TextView rightView;

    private TextView subView;

    @Override
    protected void onBind(HomeworkCheckResponse.QuestionBoxTab d, int position) {
        leftView.setText(d.tabName);
        rightView.setText(d.tabValue);
        // The divider shows only between rows: with 3 tabs, positions 0 and 1 show it and position
        // 2 hides it; with a single tab it is hidden.
        if (position != owner.unitData.tabs.size() - 1 && owner.unitData
                .tabs.size() != 1) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
        if (d.showUrl && !StringUtils.isEmpty(d.url)) {
            Drawable drawable = owner.context.getResources()
                    .getDrawable(R.drawable.teacher_arrow_right_gray);
            // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
            // dimensions before it is attached.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            rightView.setCompoundDrawables(null, null, drawable, null);
            rightView.setOnClickListener(new QuestionDetailClickListener
                    (this, d));
        } else {
            // Clearing the arrow and listener keeps a link from an earlier bind of this holder
            // from staying on a tab without one.
            rightView.setCompoundDrawables(null, null, null, null);
            rightView.setOnClickListener(null);
        }
        if (StringUtils.isEmpty(d.subValue)) {
            subView.setVisibility(View.GONE);
        } else {
            subView.setVisibility(View.VISIBLE);
            subView.setText(d.subValue);
        }
        // Tabs marked finishCorrect get a dark gray value; all others get orange.
        if (d.finishCorrect) {
            rightView.setTextColor(0xff595757);
        } else {
            rightView.setTextColor(0xffff6802);
        }
    }
}
