/*
 * Grid listener that reports a selected index to the fragment's presenter as an activity-tool
 * click.
 */
package com.sybelio.teacher.main;

import com.sybelio.teacher.view.TeacherCommonGridInfoView;

class TeacherFirstPageGridActionListener implements TeacherCommonGridInfoView.ItemSelectListener {
    final TeacherFirstPageFragment fragment;

    TeacherFirstPageGridActionListener(TeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int index) {
        // Selections made while the presenter is null are dropped, not deferred.
        if (fragment.presenter != null) {
            fragment.presenter.onActivityToolClick(index);
        }
    }
}
