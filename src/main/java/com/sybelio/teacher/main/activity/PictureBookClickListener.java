/*
 * Forwards a tap on one picture-book card to the English fragment's presenter as onItemClick with
 * the card's list index, and does nothing while the presenter is null.
 */
package com.sybelio.teacher.main.activity;

import android.view.View;

import com.sybelio.teacher.main.contract.RecommendContract;

class PictureBookClickListener implements View.OnClickListener {
    final EnglishTeacherPictureBooksFragment fragment;
    final int position;

    PictureBookClickListener(EnglishTeacherPictureBooksFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (fragment.presenter != null) {
            ((RecommendContract.RecommendPresenter) fragment.presenter).onItemClick(position);
        }
    }
}
