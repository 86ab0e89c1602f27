/*
 * Closes EnglishDubbingCollectionActivity when header item 0 is clicked; any other header item
 * index is ignored, so the listener has no other effect.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class CollectionHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
    final EnglishDubbingCollectionActivity activity;

    CollectionHeaderListener(EnglishDubbingCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int item) {
        if (item == 0) {
            activity.finish();
        }
    }
}
