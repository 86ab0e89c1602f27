/*
 * Handles a tab tapped inside DubbingFirstItemView: hides that view's own tabs, then shows
 * selectHeadView and selects the same index there. Finally it sets fragment.pending, which stops
 * DubbingScrollListener from toggling that header.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.type.dubbing.view.DubbingFirstItemView;
import com.sybelio.teacher.view.TeacherCommonTabView;

class DubbingTabSelectListener implements TeacherCommonTabView.TabListener {
    final EnglishDubbingFragment fragment;
    final DubbingFirstItemView view;

    DubbingTabSelectListener(EnglishDubbingFragment fragment, DubbingFirstItemView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onTabClick() {

    }

    @Override
    public void onTabIndexClick(int index) {
        view.setTabVisibility(View.GONE);
        fragment.selectHeadView.setVisibility(View.VISIBLE);
        fragment.selectHeadView.selectTab(index);
        fragment.pending = true;
    }
}
