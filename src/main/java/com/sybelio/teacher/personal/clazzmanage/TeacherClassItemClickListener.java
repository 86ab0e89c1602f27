/*
 * Opens the class info screen for a tapped row in TeacherClassManageActivity's class list, passing
 * the group id, display name and class type as extras; taps are ignored while the activity is in
 * edit mode.
 */
package com.sybelio.teacher.personal.clazzmanage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.personal.classinfo.TeacherClazzInfoActivity;

class TeacherClassItemClickListener implements AdapterView.OnItemClickListener {

    private final TeacherClassManageActivity activity;

    TeacherClassItemClickListener(TeacherClassManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!this.activity.isEditMode) {
            // position indexes the adapter's item list directly, so that list must match the rows
            // shown. The cast expects each item to be a TeacherClassDetail.
            TeacherClassDetail classDetail = (TeacherClassDetail) this.activity.classAdapter.getItems().get(position);
            Intent intent = new Intent(this.activity, TeacherClazzInfoActivity.class);
            intent.putExtra("key_group_id", classDetail.group_id);
            // Level and class name are joined with no separator, e.g. "A" and "B" give "AB".
            intent.putExtra("key_clazz_name", classDetail.clazz_level_name + classDetail.clazz_name);
            intent.putExtra("key_clazz_type", classDetail.clazz_type);
            this.activity.startActivity(intent);
        }
    }
}
