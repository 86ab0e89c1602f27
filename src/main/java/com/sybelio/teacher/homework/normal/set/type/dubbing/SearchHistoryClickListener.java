/*
 * Starts a search from a history row. Depending on the fragment's objectiveType, it resets either
 * the dubbing store or the oral-communication cache and stores that row's text there. It then
 * dispatches event 1078, even when objectiveType matches neither type.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;

class SearchHistoryClickListener implements View.OnClickListener {
    final EnglishDubbingSearchFragment.HistoryAdapter holder;
    final int position;

    SearchHistoryClickListener(EnglishDubbingSearchFragment.HistoryAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if ("DUBBING_WITH_SCORE".equals(holder.fragment.objectiveType)) {
            DubbingSelectionStore.getInstance().resetState();
            // Unlike a typed search, this does not add the text to the search history again.
            DubbingSelectionStore.getInstance().setObjectiveConfigType(holder.getItemText(position));
        } else if ("ORAL_COMMUNICATION".equals(holder.fragment.objectiveType)) {
            OralCommunicationCache.getInstance().reset();
            OralCommunicationCache.getInstance().setClazzGroupId(holder.getItemText(position));
            // Tags the oral-communication search with the history-source label, whereas the
            // recommendation path uses a different label.
            OralCommunicationCache.getInstance().setRecommendType("历史搜索");
        }
        EventCenter.dispatch(new EventCenter.Event(1078));
    }
}
