/*
 * Close button of the search screen; finishes EnglishDubbingSearchBaseActivity whichever fragment
 * is currently shown.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    final EnglishDubbingSearchBaseActivity activity;

    SearchCloseClickListener(EnglishDubbingSearchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
