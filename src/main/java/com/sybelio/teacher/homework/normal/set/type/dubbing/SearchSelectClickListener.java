/*
 * Removes the history entry at position from the store matching the fragment's objectiveType,
 * either dubbing or oral communication; any other type leaves the history untouched. Unlike a
 * history row click, it dispatches no EventCenter event.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;

class SearchSelectClickListener implements View.OnClickListener {
    final EnglishDubbingSearchFragment.HistoryAdapter holder;
    final int position;

    SearchSelectClickListener(EnglishDubbingSearchFragment.HistoryAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if ("DUBBING_WITH_SCORE".equals(holder.fragment.objectiveType)) {
            DubbingSelectionStore.getInstance().removeSearchHistory(position);
        } else if ("ORAL_COMMUNICATION".equals(holder.fragment
                .objectiveType)) {
            OralCommunicationCache.getInstance().removeSearchHistory(position);
        }
    }
}
