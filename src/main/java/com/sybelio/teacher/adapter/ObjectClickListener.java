/*
 * Click listener that, on each click, dispatches an EventCenter event with code 1044 carrying the
 * objective bean given at construction, leaving that bean unchanged.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;

class ObjectClickListener implements View.OnClickListener {
	
	final TeacherHomeworkObjectMixedAdapter adapter;
	final TeacherHomeworObjectListBean homeworkObject;
	ObjectClickListener(TeacherHomeworkObjectMixedAdapter pAdapter, TeacherHomeworObjectListBean item) {
		adapter = pAdapter;
		homeworkObject = item;
	}
	
	@Override
	public void onClick(View v) {
		EventCenter.dispatch(new EventCenter.Event(1044, homeworkObject));
	}
	
}
