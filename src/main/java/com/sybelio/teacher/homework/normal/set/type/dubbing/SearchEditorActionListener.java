/*
 * Runs a search when the keyboard's search, done or go action fires on the search field. Empty
 * input shows a toast instead. Otherwise the trimmed text is written into the cache that matches
 * the presenter's objective config type, and the activity switches to fragment index 1.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sybelio.multidex.library.util.StringCompare;
import com.sybelio.teacher.homework.normal.set.type.dubbing.contract.DubbingSearchContract;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;
import com.sybelio.teacher.view.CustomToast;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final EnglishDubbingSearchBaseActivity activity;

    SearchEditorActionListener(EnglishDubbingSearchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true for these three actions even when the text was empty, which consumes the
        // action; any other action returns false so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO) {
            String searchText = activity.searchEditText.getText().toString();
            // The untrimmed text is checked here, while every value stored below uses trim().
            if (StringCompare.isEmpty(searchText)) {
                CustomToast.showToast("请输入要搜索的内容").show();
            } else {
                if ("ORAL_COMMUNICATION".equals(((DubbingSearchContract.SearchPresenter)
                        activity.presenter).getObjectiveConfigType())) {
                    // The cache is reset before the keyword is added, so earlier selections do not
                    // carry over into the new search.
                    OralCommunicationCache.getInstance().reset();
                    OralCommunicationCache.getInstance().addSearchHistory(searchText.trim());
                    OralCommunicationCache.getInstance().setClazzGroupId(searchText.trim());
                    OralCommunicationCache.getInstance().setRecommendType("输入关键字搜索");
                } else if ("DUBBING_WITH_SCORE".equals(((DubbingSearchContract.SearchPresenter)
                        activity.presenter).getObjectiveConfigType())) {
                    DubbingSelectionStore.getInstance().resetState();
                    DubbingSelectionStore.getInstance().addSearchHistory(searchText.trim());
                    // EnglishDubbingSearchResultFragment later sends this value as search_word.
                    DubbingSelectionStore.getInstance().setObjectiveConfigType(searchText.trim());
                }
                // Reached even when the type matches neither branch, in which case no cache is
                // updated before the result fragment is shown.
                activity.showFragment(1);
            }
            return true;
        }
        return false;
    }
}
