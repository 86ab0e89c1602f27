/*
 * Reacts to tab clicks inside the first list item. Clicking a tab index hides that item's own tab
 * row, shows and selects the same index on the fragment's pinned tabSelector, and sets
 * isSelecting, which stops OralCommScrollListener from changing the selector's visibility. Plain
 * tab clicks do nothing.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.type.oralcommunication.view.OralCommFirstItemView;
import com.sybelio.teacher.view.TeacherCommonTabView;

/**
 * 标签事件监听类
 */
class TabListener implements TeacherCommonTabView.TabListener {
    final OralCommunicationFragment fragment;
    final OralCommFirstItemView firstItemView;

    TabListener(OralCommunicationFragment fragment, OralCommFirstItemView oralCommFirstItemView) {
        this.fragment = fragment;
        this.firstItemView = oralCommFirstItemView;
    }

    @Override
    public void onTabClick() {
    }

    @Override
    public void onTabIndexClick(int index) {
        this.firstItemView.setTabVisibility(View.GONE);
        this.fragment.tabSelector.setVisibility(View.VISIBLE);
        this.fragment.tabSelector.selectTab(index);
        this.fragment.isSelecting = true;
    }
}
