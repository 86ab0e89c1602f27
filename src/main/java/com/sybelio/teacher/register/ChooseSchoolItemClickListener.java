/*
 * Turns a tap in the school list into an EventCenter event with code 1086 whose data is the tapped
 * adapter item. NearSchoolItemClickListener sends the same code.
 */
package com.sybelio.teacher.register;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.app.EventCenter;

class ChooseSchoolItemClickListener implements AdapterView.OnItemClickListener {

    final TeacherRegisterChooseSchoolFragment fragment;

    ChooseSchoolItemClickListener(TeacherRegisterChooseSchoolFragment teacherregisterchooseschoolfragment) {
        fragment = teacherregisterchooseschoolfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        EventCenter.Event event = new EventCenter.Event(1086);
        event.data = fragment.schoolAdapter.getItem(i);
        EventCenter.dispatch(event);
    }

}
