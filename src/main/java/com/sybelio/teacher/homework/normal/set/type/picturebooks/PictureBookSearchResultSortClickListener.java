/*
 * Applies a grade filter on the search result page. The tapped grade is stored as the fragment's
 * selection, onRequest(1, 1) is called, and renderGrades redraws the grade row.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.View;

class PictureBookSearchResultSortClickListener implements View.OnClickListener {
    final PictureBookSearchResultFragment fragment;
    final int grade;

    PictureBookSearchResultSortClickListener(PictureBookSearchResultFragment pictureBookSearchResultFragment, int i) {
        this.fragment = pictureBookSearchResultFragment;
        this.grade = i;
    }

    @Override
    public void onClick(View view) {
        // Set before the request so the new grade is already in place when onRequest runs.
        this.fragment.selectedGrade = this.grade;
        this.fragment.onRequest(1, 1);
        this.fragment.renderGrades();
    }
}
