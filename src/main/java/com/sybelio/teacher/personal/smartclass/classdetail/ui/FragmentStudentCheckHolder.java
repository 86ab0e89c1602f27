/*
 * Student row holder for the fragment list that sends each check change to the adapter's context.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

class FragmentStudentCheckHolder extends TeacherSmartClassDetailFragment.StudentViewHolder {

    final TeacherSmartClassDetailFragment.StudentAdapter adapter;

    FragmentStudentCheckHolder(TeacherSmartClassDetailFragment.StudentAdapter adapter) {
        // The parent holder is an inner class of the fragment, so it needs the adapter's fragment
        // as its enclosing instance.
        adapter.fragment.super();
        this.adapter = adapter;
    }


    @Override
    protected void onCheckedChanged(boolean checked) {
        if (adapter.context != null && adapter.context instanceof OnStudentClickListener) {
            ((OnStudentClickListener) adapter.context).onStudentClick(data);
        }
    }
}
