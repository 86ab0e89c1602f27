/*
 * Posts an EventCenter event with code 1044 on click, carrying the homework bean captured at
 * construction, so handlers receive the bean of the row this listener was bound to.
 */
package com.sybelio.teacher.adapter;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;

class HomeworkClickListener implements View.OnClickListener {

    final TeacherHomeworObjectListBean bean;
    final TeacherHomeworkObjectAdapter adapter;

    HomeworkClickListener(TeacherHomeworkObjectAdapter adapter, TeacherHomeworObjectListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        EventCenter.dispatch(new EventCenter.Event(1044, this.bean));
    }
}
