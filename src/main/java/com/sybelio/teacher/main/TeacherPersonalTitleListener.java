/*
 * Title listener that, when the head area is tapped, asks the personal center presenter for the
 * "change_img" shortcut.
 */
package com.sybelio.teacher.main;

import com.sybelio.teacher.view.TeacherTitleInfoView;

class TeacherPersonalTitleListener implements TeacherTitleInfoView.TitleCallback {
    final TeacherPersonalCenterFragment fragment;

    TeacherPersonalTitleListener(TeacherPersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeadClicked() {
        // Taps made while the presenter is null are dropped.
        if (fragment.presenter != null) {
            fragment.presenter.onShortcutClick("change_img");
        }
    }
}
