/*
 * Handles a click on one tag in a quick objective's grid. That tag becomes the only selected one,
 * the objective's path name becomes the objective name joined to the tag's type name, and event
 * 1044 is dispatched with the bean.
 */
package com.sybelio.teacher.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListItemBean;

class QuickObjectItemClickListener implements AdapterView.OnItemClickListener {
	
	final TeacherHomeworkObjectMixedAdapter adapter;
	final TeacherHomeworObjectListBean homeworkObject;
	QuickObjectItemClickListener(TeacherHomeworkObjectMixedAdapter pAdapter, TeacherHomeworObjectListBean item) {
		adapter = pAdapter;
		homeworkObject = item;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// select only the clicked tag and extend the path name with its type
		int size = homeworkObject.mObjectListItems.size();
		for (int i = 0; i < size; i++){
			TeacherHomeworkObjectListItemBean bean = homeworkObject.mObjectListItems.get(i);
			bean.isSelect = (i == position);
			if (i == position){
				// For example, objective name "Reading" and type name "Oral" give "Reading_Oral".
				// A position outside the list selects nothing and keeps the old path name.
				homeworkObject.pathName = homeworkObject.objectiveName.concat("_").concat(bean.typeName);
			}
		}
		EventCenter.dispatch(new EventCenter.Event(1044, homeworkObject));
	}

}
