/*
 * Handles a click on one quick grid cell: marks that cell's item as selected, clears every other
 * item and dispatches the bean as event 1044.
 */
package com.sybelio.teacher.view.multitype;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkObjectListItemBean;

class QuickItemClickListener implements AdapterView.OnItemClickListener {
	final QuickObjectAdapter owner;
	final TeacherHomeworObjectListBean bean;

	QuickItemClickListener(QuickObjectAdapter owner,
			TeacherHomeworObjectListBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int size = bean.mObjectListItems.size();
		for (int i = 0; i < size; i++) {
			TeacherHomeworkObjectListItemBean itemBean = bean.mObjectListItems.get(i);
			itemBean.isSelect = position == i;
			if (i == position) {
				// With objectiveName "Reading" and typeName "Quiz", pathName becomes
				// "Reading_Quiz". A position past the list clears every item and leaves pathName
				// unchanged.
				bean.pathName = bean.objectiveName.concat("_").concat(itemBean.typeName);
			}
		}

		EventCenter.dispatch(new EventCenter.Event(1044, bean));
	}
}
