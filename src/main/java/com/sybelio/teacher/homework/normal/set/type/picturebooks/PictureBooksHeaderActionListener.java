/*
 * Forwards header taps on the picture-books screen. Id 0 hands the back press to the books
 * fragment's handleBack; all other ids are ignored.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class PictureBooksHeaderActionListener implements TeacherCommonHeaderView.HeaderClickListener {
    final PictureBooksActivity activity;

    PictureBooksHeaderActionListener(PictureBooksActivity pictureBooksActivity) {
        this.activity = pictureBooksActivity;
    }

    @Override
    public void onHeaderClick(int viewid) {
        if (viewid == 0) {
            this.activity.booksFragment.handleBack();
        }
    }
}
