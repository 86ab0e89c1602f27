/*
 * Binds one unit of reading info: an optional title and a nested list of its question tabs, shown
 * through a fresh QuestionListAdapter created on each bind.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.utils.StringUtils;

class UnitItem extends ItemHolder<HomeworkCheckResponse.ReadingInfo> {

    final ItemListAdapter owner;

    UnitItem(ItemListAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected View createView() {
        View root = LayoutInflater.from(owner.context).inflate(R
                .layout.fragment_list_type_question_second_level, null);
        titleView = (TextView) findView(root, R.id.unit_title);
        listView = (ListViewForListView) findView(root, R.id.unit_detail);
        listView.setBackgroundResource(R.drawable
                .common_homework_question_bg);
        return root;
    }

    private ListViewForListView listView;

    private TextView titleView;

    @Override
    protected void onBind(HomeworkCheckResponse.ReadingInfo d, int position) {
        // An empty tab name hides the title; otherwise the title is shown with 15dp top and bottom
        // margins.
        if (StringUtils.isEmpty(d.tabName)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(d.tabName);
            // The cast assumes the title's parent in the inflated layout is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout
                    .LayoutParams) titleView.getLayoutParams();
            layoutParams.setMargins(0, StringUtils.dpToPx(15), 0, StringUtils
                    .dpToPx(15));
            titleView.setLayoutParams(layoutParams);
        }
        // A new adapter on each bind means the nested list always shows the tabs of the current
        // record. The adapter carries this holder, so its rows can reach the outer adapter chain.
        BaseListAdapter<HomeworkCheckResponse.QuestionBoxTab> adapter = new QuestionListAdapter(this, owner
                .context, d);
        adapter.setItems(d.tabs);
        listView.setAdapter(adapter);
    }
}
