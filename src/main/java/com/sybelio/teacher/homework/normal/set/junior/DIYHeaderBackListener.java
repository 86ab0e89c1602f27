/*
 * Routes the header's return tap to the activity's onBackPressed, so the same path as the device
 * back key runs.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * The back button in the header of the DIY question page goes back like the device back key.
 */
class DIYHeaderBackListener implements TeacherCommonHeaderView.HeaderClickLitener {
    final JuniorTeacherDIYChoiceQuestionFragment fragment;

    DIYHeaderBackListener(JuniorTeacherDIYChoiceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick(int viewType) {
        // Once the fragment is detached, getActivity returns null and the tap is ignored.
        if (viewType == TYPE_RETURN && fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
