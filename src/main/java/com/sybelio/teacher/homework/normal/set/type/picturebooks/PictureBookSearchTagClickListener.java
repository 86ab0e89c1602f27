/*
 * Deletes one recent search when tapped by passing this row's position to the shared filter state.
 * The adapter reference is stored, but the tap uses only the position.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;

class PictureBookSearchTagClickListener implements View.OnClickListener {
    final PictureBookSearchFragment.HistoryAdapter historyAdapter;
    final int position;

    PictureBookSearchTagClickListener(PictureBookSearchFragment.HistoryAdapter historyAdapter, int i) {
        this.historyAdapter = historyAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        PictureBookFilterState.getInstance().removeRecentSearch(this.position);
    }
}
