/*
 * Header handler for the preview fragment. Index 0 acts as back through the host activity's
 * onBackPressed, index 1 calls scheduleLoadTimeout, and other indexes do nothing.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class PreViewHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final PrimaryTeacherPreViewFragment fragment;

    PreViewHeaderListener(PrimaryTeacherPreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick(final int i) {
        switch (i) {
            case 0:
                fragment.getActivity().onBackPressed();
                break;
            case 1:
                this.fragment.scheduleLoadTimeout();
                break;
        }
    }
}
