/*
 * Handles a click on a quick objective row by selecting only its first tag, resetting the path
 * name to the bare objective name and dispatching event 1044 with the changed bean.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListItemBean;

class QuickObjectClickListener implements View.OnClickListener{

	final TeacherHomeworkObjectMixedAdapter adapter;
	final TeacherHomeworObjectListBean homeworkObject;
	QuickObjectClickListener(TeacherHomeworkObjectMixedAdapter pAdapter, TeacherHomeworObjectListBean item) {
		adapter = pAdapter;
		homeworkObject = item;
	}
	
	@Override
	public void onClick(View v) {
		// select the first tag by default
		int size = homeworkObject.mObjectListItems == null ? 0 : homeworkObject.mObjectListItems.size();
		for (int i = 0; i < size; i++){
			TeacherHomeworkObjectListItemBean bean = homeworkObject.mObjectListItems.get(i);
			bean.isSelect = (0 == i);
			// This runs inside the loop, so with a null or empty tag list the path name keeps its
			// old value.
			homeworkObject.pathName = homeworkObject.objectiveName;
		}
		EventCenter.dispatch(new EventCenter.Event(1044, homeworkObject));
	}
}
