/*
 * Concrete row holder for StudentListAdapter. It passes each check change, with its bound student,
 * to the adapter's context when that context implements OnStudentClickListener.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

class StudentListViewHolder extends StudentListAdapter.StudentViewHolder {

    final StudentListAdapter adapter;

    StudentListViewHolder(StudentListAdapter adapter) {
        adapter.super();
        this.adapter = adapter;
    }


    @Override
    protected void onCheckedChanged(boolean checked) {
        if (adapter.context != null && adapter.context instanceof OnStudentClickListener) {
            ((OnStudentClickListener) adapter.context).onStudentClick(data);
        }
    }
}
