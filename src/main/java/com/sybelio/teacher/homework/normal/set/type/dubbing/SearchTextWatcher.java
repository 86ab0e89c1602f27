/*
 * Keeps the search button and the clear icon in step with the search field. Empty or null text
 * disables searchTextView and hides clearView; non-empty text enables searchTextView and shows
 * clearView. Only onTextChanged does any work.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sybelio.multidex.library.util.StringCompare;

class SearchTextWatcher implements TextWatcher {
    final EnglishDubbingSearchBaseActivity activity;

    SearchTextWatcher(EnglishDubbingSearchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence == null || StringCompare.isEmpty(charSequence.toString())) {
            activity.searchTextView.setEnabled(false);
            activity.clearView.setVisibility(View.GONE);
        } else {
            activity.searchTextView.setEnabled(true);
            // isShown is also false when an ancestor is hidden; in that case setting VISIBLE on an
            // already visible view changes nothing.
            if (!activity.clearView.isShown()) {
                activity.clearView.setVisibility(View.VISIBLE);
            }
        }
    }
}
