/*
 * Row holder for one score tab inside a lesson. It shows the tab's name and value side by side and
 * hides the divider under the last row. When the tab has showUrl set and a non-empty url, it adds
 * a right arrow and makes the value open that url in the web view. createView must run before
 * onBind.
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

class QuestionItemViewHolder extends ItemHolder<HomeworkCheckResponse.ScoreTab> {

    QuestionItemViewHolder(QuestionListAdapter2 questionListAdapter) {
        this.owner = questionListAdapter;
    }

    final QuestionListAdapter2 owner;

    private TextView leftText;
    private TextView rightText;
    private View dividerView;

    @Override
    protected View createView() {
        View v = LayoutInflater.from(owner.context).inflate(R.layout.fragment_list_type_question_item, null);
        leftText = (TextView) findView(v, R.id.tv_question_left);
        rightText = (TextView) findView(v, R.id.tv_question_right);
        dividerView = findView(v, R.id.view_divider);
        return v;
    }

    @Override
    protected void onBind(HomeworkCheckResponse.ScoreTab data, int position) {
        leftText.setText(data.tabName);
        rightText.setText(data.tabValue);

        // With 4 tabs, positions 0 to 2 show the divider and position 3 hides it. The check reads
        // the adapter's lesson, so it relies on the adapter's items being lesson.tabs, as
        // LessonViewHolder sets them.
        if (position == owner.lesson.tabs.size() - 1 || owner.lesson.tabs.size() == 1) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        if (data.showUrl && !StringUtils.isEmpty(data.url)) {
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the drawable's minimum size.
            Drawable drawable = owner.context.getResources().getDrawable(R.drawable.teacher_arrow_right_gray);
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            rightText.setCompoundDrawables(null, null, drawable, null);
            rightText.setOnClickListener(new QuestionWebLinkClickListener(this, data));
        } else {
            // Rows are reused, so both the arrow and the listener are cleared here. Otherwise a
            // tab without a link would keep the previous tab's arrow and click action.
            rightText.setCompoundDrawables(null, null, null, null);
            rightText.setOnClickListener(null);
        }
    }

}
