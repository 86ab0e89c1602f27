/*
 * Header click handler for the catalog screen. It finishes the activity whatever header id is
 * clicked, so the activity's finish override also unregisters presenter events and clears the
 * selection.
 */
package com.sybelio.teacher.homework.goal;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class CatalogHeaderBackListener implements TeacherCommonHeaderView.HeaderClickListener {

    final TeacherClazzCatalogSelectActivity activity;

    CatalogHeaderBackListener(TeacherClazzCatalogSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int id) {
        activity.finish();
    }
}
