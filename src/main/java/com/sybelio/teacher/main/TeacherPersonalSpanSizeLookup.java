/*
 * Tells the grid layout how many columns each personal center row takes, by checking the type of
 * the item at that position in the fragment's items list.
 */
package com.sybelio.teacher.main;

import android.support.v7.widget.GridLayoutManager;

import com.sybelio.teacher.bean.TeacherPersonalConfigInfo;

class TeacherPersonalSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TeacherPersonalCenterFragmentNew fragment;

    TeacherPersonalSpanSizeLookup(TeacherPersonalCenterFragmentNew fragment) {
        super();
        this.fragment = fragment;
    }

    // Tab items take one column, every other item spans the full row
    @Override
    public int getSpanSize(int position) {
        // The items list is read directly, so it must match what the adapter shows. Example: in
        // the three-column grid, three tabs share a row while the teacher info takes a row alone.
        return fragment.items.get(position) instanceof TeacherPersonalConfigInfo.TabListBean
                ? 1
                : 3;
    }
}
