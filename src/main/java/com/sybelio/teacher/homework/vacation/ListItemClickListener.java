/*
 * Opens a class's homework when a row of the list page is tapped, passing the row's adapter
 * position unchanged to the presenter's openClazzHomework; the view and id are ignored.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherVacationHomeworkListActivity activity;

    ListItemClickListener(TeacherVacationHomeworkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.presenter.openClazzHomework(position);
    }
}
