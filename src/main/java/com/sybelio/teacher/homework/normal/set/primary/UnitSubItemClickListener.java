/*
 * Toggles the select flag of the tapped sub-item in PrimaryTeacherUnitSelectActivity, then has the
 * activity recompute the OK state and redraws the list. Other items' flags are not touched, so
 * several sub-items can be selected at once.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.TeacherHomeworkUnitSubItemBean;

class UnitSubItemClickListener implements AdapterView.OnItemClickListener {

    final PrimaryTeacherUnitSelectActivity activity;

    UnitSubItemClickListener(PrimaryTeacherUnitSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeacherHomeworkUnitSubItemBean subItem = activity.subItemAdapter.getClazz(position);
        subItem.select = !subItem.select;
        activity.updateOkState();
        activity.subItemAdapter.notifyDataSetChanged();
    }
}
