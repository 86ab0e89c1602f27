/*
 * Reacts to a tab chosen in the first list item's tab bar. It hides that bar, shows the fragment's
 * pinned header with the same tab selected, and sets isLoading. While isLoading is set, the scroll
 * listener does not swap the bars back. Plain tab clicks do nothing.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.type.picturebooks.view.PictureBookFirstItemView;
import com.sybelio.teacher.view.TeacherCommonTabView;

class PictureBooksTabSelectListener implements TeacherCommonTabView.TabListener {
    final PictureBooksFragment fragment;
    final PictureBookFirstItemView firstItemView;

    PictureBooksTabSelectListener(PictureBooksFragment pictureBooksFragment, PictureBookFirstItemView pictureBookFirstItemView) {
        this.fragment = pictureBooksFragment;
        this.firstItemView = pictureBookFirstItemView;
    }

    @Override
    public void onTabClick() {
    }

    @Override
    public void onTabIndexClick(int position) {
        this.firstItemView.setTabVisibility(View.GONE);
        this.fragment.selectHead.setVisibility(View.VISIBLE);
        this.fragment.selectHead.selectTab(position);
        this.fragment.isLoading = true;
    }
}
