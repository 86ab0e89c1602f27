/*
 * On click, copies the objective name into pathName and dispatches the bean through EventCenter as
 * event 1044.
 */
package com.sybelio.teacher.view.multitype;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;

class ObjectItemClickListener implements View.OnClickListener {
	final ObjectItemAdapter owner;
	final TeacherHomeworObjectListBean bean;

	ObjectItemClickListener(ObjectItemAdapter owner,
			TeacherHomeworObjectListBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// pathName is set before dispatch so receivers of the event see it.
		bean.pathName = bean.objectiveName;
		EventCenter.dispatch(new EventCenter.Event(1044, bean));
	}

}
