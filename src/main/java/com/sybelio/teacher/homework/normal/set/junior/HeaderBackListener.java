/*
 * Sends the header's return tap to the hosting activity's onBackPressed. It accepts any Fragment,
 * so one class serves several pages.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.support.v4.app.Fragment;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * The back button in the header of a set-homework page: it goes back like the device back key, so
 * a stacked page closes and the last page closes the screen. Other header buttons do nothing.
 */
class HeaderBackListener implements TeacherCommonHeaderView.HeaderClickLitener {
    final Fragment fragment;

    HeaderBackListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick(int viewType) {
        // Nothing happens while the fragment has no activity, for example after it was detached.
        if (viewType == TYPE_RETURN && fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
