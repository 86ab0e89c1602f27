/*
 * Re-runs a past search when a history row is tapped. It resets the shared filter state, sets the
 * keyword to that row's history text, and dispatches event 1064 for listeners to act on.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;

class PictureBookSearchHistoryClickListener implements View.OnClickListener {
    final PictureBookSearchFragment.HistoryAdapter historyAdapter;
    /**
     * Row index into the history adapter, fixed when the listener is built for that row.
     */
    final int position;

    PictureBookSearchHistoryClickListener(PictureBookSearchFragment.HistoryAdapter historyAdapter, int i) {
        this.historyAdapter = historyAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        PictureBookFilterState.getInstance().clearSearchState();
        PictureBookFilterState.getInstance().setSearchKeyword(this.historyAdapter.getHistoryText(this.position));
        EventCenter.dispatch(new EventCenter.Event(1064));
    }
}
