/*
 * Click handler for one grade tab: it stores the tab's position as the fragment's selected grade,
 * requests results with onRequest(1, 1), then refreshes the tab views.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.view.View;

class PageTabClickListener implements View.OnClickListener {
    final EnglishDubbingSearchResultFragment fragment;
    final int position;

    PageTabClickListener(EnglishDubbingSearchResultFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedGradeIndex = position;
        fragment.onRequest(1, 1);
        fragment.refreshGradeTabs();
    }
}
