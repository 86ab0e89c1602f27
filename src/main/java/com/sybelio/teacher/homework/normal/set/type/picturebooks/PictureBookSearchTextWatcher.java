/*
 * Keeps the search and clear buttons in step with the search field's text. Null or empty text
 * disables search and hides clear. Any other text enables search and shows clear. The before and
 * after callbacks do nothing.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sybelio.multidex.library.util.StringCompare;

class PictureBookSearchTextWatcher implements TextWatcher {
    final PictureBookSearchBaseActivity activity;

    PictureBookSearchTextWatcher(PictureBookSearchBaseActivity pictureBookSearchBaseActivity) {
        this.activity = pictureBookSearchBaseActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence == null || StringCompare.isEmpty(charSequence.toString())) {
            this.activity.searchButton.setEnabled(false);
            this.activity.clearButton.setVisibility(View.GONE);
            return;
        }
        this.activity.searchButton.setEnabled(true);
        // Checking isShown first means setVisibility is called only while clear is not already on
        // screen.
        if (!this.activity.clearButton.isShown()) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
