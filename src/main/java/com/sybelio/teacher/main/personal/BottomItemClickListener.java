/*
 * Turns a tap on one bottom-list row into a dispatched EventCenter event with code 5013, carrying
 * the BottomListBean that row was bound with as the payload.
 */
package com.sybelio.teacher.main.personal;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherPersonalConfigInfo;

class BottomItemClickListener implements View.OnClickListener {
    final BottomListAdapter owner;

    final TeacherPersonalConfigInfo.BottomListBean item;

    BottomItemClickListener(BottomListAdapter owner, TeacherPersonalConfigInfo.BottomListBean itemData) {
        this.owner = owner;
        this.item = itemData;
    }

    @Override
    public void onClick(View v) {
        EventCenter.dispatch(new EventCenter.Event(5013, item));
    }
}
