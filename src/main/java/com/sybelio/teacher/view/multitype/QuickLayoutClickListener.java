/*
 * Handles a click on the whole quick row: selects the first grid item, clears the rest, sets
 * pathName to the objective name and dispatches the bean as event 1044.
 */
package com.sybelio.teacher.view.multitype;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;

class QuickLayoutClickListener implements View.OnClickListener {
	final QuickObjectAdapter owner;
	final TeacherHomeworObjectListBean bean;

	QuickLayoutClickListener(QuickObjectAdapter owner,
			TeacherHomeworObjectListBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// A null or empty list skips the loop, so neither the selection nor pathName changes, but
		// the event is still sent.
		int size = bean.mObjectListItems == null ? 0 : bean.mObjectListItems.size();
		for (int i = 0; i < size; i++) {
			bean.mObjectListItems.get(i).isSelect = (i == 0);
			bean.pathName = bean.objectiveName;
		}

		EventCenter.dispatch(new EventCenter.Event(1044, bean));

	}
}
