/*
 * Item click handler for TeacherListAddOrTransforActivity's teacher list; it tells the presenter
 * which row was chosen and enables the commit button so the choice can be submitted.
 */
package com.sybelio.teacher.personal.clazzmanage;

import android.view.View;
import android.widget.AdapterView;

class TeacherClassListItemClickListener implements AdapterView.OnItemClickListener {

    private final TeacherListAddOrTransforActivity activity;

    TeacherClassListItemClickListener(TeacherListAddOrTransforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.presenter.selectItem(position);
        this.activity.commitButton.setEnabled(true);
    }
}
