/*
 * Grid listener that forwards a selected index to the personal center presenter as a menu item
 * click.
 */
package com.sybelio.teacher.main;

import com.sybelio.teacher.view.TeacherCommonGridInfoView;

class TeacherPersonalGridListener implements TeacherCommonGridInfoView.ItemSelectListener {
    final TeacherPersonalCenterFragment fragment;

    TeacherPersonalGridListener(TeacherPersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int index) {
        // Selections made while the presenter is null are dropped.
        if (fragment.presenter != null) {
            fragment.presenter.onMenuItemClick(index);
        }
    }
}
