/*
 * Row holder for one unit. createView inflates the layout and caches the title view and the nested
 * lesson list. onBind then sets the unit name and gives that list a new LessonListAdapter over the
 * unit's lessons, so createView must run before onBind.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;
import com.sybelio.teacher.view.ListViewForListView;

class UnitViewHolder extends ItemHolder<HomeworkCheckResponse.UnitInfo> {

    UnitViewHolder(UnitListAdapter unitListAdapter) {
        this.owner = unitListAdapter;
    }

    final UnitListAdapter owner;

    private TextView titleView;
    private ListViewForListView lessonListView;

    @Override
    protected View createView() {
        View v = LayoutInflater.from(owner.context).inflate(R.layout.fragment_list_type_question_second_level, null);
        titleView = (TextView) findView(v, R.id.unit_title);
        lessonListView = (ListViewForListView) findView(v, R.id.unit_detail);
        return v;
    }

    @Override
    protected void onBind(HomeworkCheckResponse.UnitInfo data, int position) {
        titleView.setText(data.unitName);
        // The adapter is rebuilt on each bind so a reused row shows only this unit's lessons. It
        // takes this holder as its owner and uses the owning adapter's context.
        BaseListAdapter<HomeworkCheckResponse.LessonInfo> lessonAdapter = new LessonListAdapter(this, owner.context);
        lessonAdapter.setItems(data.lessons);
        lessonListView.setAdapter(lessonAdapter);
    }
}
