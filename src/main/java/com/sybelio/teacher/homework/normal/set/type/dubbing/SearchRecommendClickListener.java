/*
 * Starts a search from a recommended word. It works like SearchHistoryClickListener but reads the
 * word from fragment.recommendItems and tags an oral-communication search with the recommendation
 * label. It then dispatches event 1078.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;

class SearchRecommendClickListener implements View.OnClickListener {
    final EnglishDubbingSearchFragment.RecommendAdapter holder;
    final int position;

    SearchRecommendClickListener(EnglishDubbingSearchFragment.RecommendAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With a null list, a negative position or a position at or past the size (for example 3
        // items and position 3), the click does nothing, not even dispatch the event.
        if (holder.fragment.recommendItems != null && position >= 0 && holder.fragment.recommendItems.size() > position) {
            if ("DUBBING_WITH_SCORE".equals(holder.fragment.objectiveType)) {
                DubbingSelectionStore.getInstance().resetState();
                DubbingSelectionStore.getInstance().setObjectiveConfigType(holder.fragment.recommendItems.get(position));
            } else if ("ORAL_COMMUNICATION".equals(holder.fragment.objectiveType)) {
                OralCommunicationCache.getInstance().reset();
                OralCommunicationCache.getInstance().setClazzGroupId(holder.fragment.recommendItems.get(position));
                OralCommunicationCache.getInstance().setRecommendType("推荐搜索");
            }
            EventCenter.dispatch(new EventCenter.Event(1078));
        }
    }
}
