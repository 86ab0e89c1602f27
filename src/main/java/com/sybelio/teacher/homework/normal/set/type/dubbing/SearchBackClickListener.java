/*
 * Back handler for the search screen: only while the result fragment is showing does it switch the
 * activity to fragment index 0; otherwise the click does nothing.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final EnglishDubbingSearchBaseActivity activity;

    SearchBackClickListener(EnglishDubbingSearchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentFragment instanceof EnglishDubbingSearchResultFragment) {
            activity.showFragment(0);
        }
    }
}
