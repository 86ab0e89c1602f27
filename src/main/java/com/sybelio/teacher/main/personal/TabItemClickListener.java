/*
 * Turns a tap on one tab cell into a dispatched EventCenter event with code 5012, whose payload is
 * the TabListBean the cell was bound with.
 */
package com.sybelio.teacher.main.personal;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherPersonalConfigInfo;

class TabItemClickListener implements View.OnClickListener {
    final TabListAdapter owner;
    final TeacherPersonalConfigInfo.TabListBean item;

    TabItemClickListener(TabListAdapter owner, TeacherPersonalConfigInfo.TabListBean itemData) {
        this.owner = owner;
        this.item = itemData;
    }

    @Override
    public void onClick(View v) {
        EventCenter.dispatch(new EventCenter.Event(5012, item));
    }
}
