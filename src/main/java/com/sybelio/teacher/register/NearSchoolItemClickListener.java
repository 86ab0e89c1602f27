/*
 * Turns a tap on a nearby school into the same 1086 event that the school list sends. It copies
 * id, level and main name from the NearSchoolItem at that index into a new SchoolItem, so
 * listeners get one type from both sources.
 */
package com.sybelio.teacher.register;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.NearSchoolInfo;
import com.sybelio.teacher.bean.SchoolItem;

class NearSchoolItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherRegisterNearSchoolFragment fragment;

    NearSchoolItemClickListener(TeacherRegisterNearSchoolFragment teacherregisternearschoolfragment) {
        fragment = teacherregisternearschoolfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        EventCenter.Event event = new EventCenter.Event(1086);
        SchoolItem schoolItem = new SchoolItem();
        NearSchoolInfo.NearSchoolItem nearSchoolItem = fragment.nearSchoolInfo.schools.get(i);
        schoolItem.setSchool_id(nearSchoolItem.id);
        // Appending "" turns the level into the String that the setter takes.
        schoolItem.setSchool_level(nearSchoolItem.level + "");
        schoolItem.setSchool_name(nearSchoolItem.cmainName);
        event.data = schoolItem;
        EventCenter.dispatch(event);
    }

}
