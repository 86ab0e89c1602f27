/*
 * Grid listener that reports a selected index to the fragment's presenter as a teaching-tool
 * click.
 */
package com.sybelio.teacher.main;

import com.sybelio.teacher.view.TeacherCommonGridInfoView;

class TeacherFirstPageGridSelectListener implements TeacherCommonGridInfoView.ItemSelectListener {
    final TeacherFirstPageFragment fragment;

    TeacherFirstPageGridSelectListener(TeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int index) {
        // The index passes through unchanged. Selections made while the presenter is null are
        // dropped.
        if (fragment.presenter != null) {

            fragment.presenter.onTeachingToolClick(index);
        }
    }
}
