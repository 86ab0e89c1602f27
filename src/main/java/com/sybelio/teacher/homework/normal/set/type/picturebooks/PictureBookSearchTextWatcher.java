package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.multidex.library.util.StringCompare;

/**
 * Keeps the search and clear buttons in step with whether the field has text.
 */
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
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.activity.searchButton.setEnabled(false);
            this.activity.clearButton.setVisibility(8);
            return;
        }
        this.activity.searchButton.setEnabled(true);
        // isShown is also false while an ancestor is hidden, so the clear button is made visible
        // again in that case.
        if (!this.activity.clearButton.isShown()) {
            this.activity.clearButton.setVisibility(0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
