/*
 * Starts a search from a tapped recommended word. The word is looked up by row position in the
 * fragment's recommendWords list. If it exists, the tap is logged with the current section id and
 * the word, the shared filter state is reset and keyed to the word, and event 1064 is dispatched.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;

class PictureBookSearchRecommendClickListener implements View.OnClickListener {
    final PictureBookSearchFragment.RecommendAdapter recommendAdapter;
    final int position;

    PictureBookSearchRecommendClickListener(PictureBookSearchFragment.RecommendAdapter recommendAdapter, int i) {
        this.recommendAdapter = recommendAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Ignores a null list or a position outside it. For example, position 3 is skipped when
        // the list now holds only 3 entries, because valid indexes run from 0 to 2.
        if (this.recommendAdapter.fragment.recommendWords != null && this.position >= 0 && this.recommendAdapter.fragment.recommendWords.size() > this.position) {
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "levelreadings_searchpage_recommend_click", HomeworkDataStore.getInstance().getCurrentSectionId(), (String) this.recommendAdapter.fragment.recommendWords.get(this.position));
            PictureBookFilterState.getInstance().clearSearchState();
            PictureBookFilterState.getInstance().setSearchKeyword((String) this.recommendAdapter.fragment.recommendWords.get(this.position));
            EventCenter.dispatch(new EventCenter.Event(1064));
        }
    }
}
