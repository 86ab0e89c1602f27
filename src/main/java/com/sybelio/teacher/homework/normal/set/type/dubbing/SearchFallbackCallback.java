/*
 * Request callback that, on success, stores the word list of a WordListResponse in
 * fragment.recommendItems and redraws the recommendations. The success path is skipped once the
 * fragment is no longer added. On error it redraws with whatever recommendItems already holds.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.WordListResponse;

class SearchFallbackCallback implements RequestCallback {
    final EnglishDubbingSearchFragment fragment;

    SearchFallbackCallback(EnglishDubbingSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (fragment.isAdded()) {
            WordListResponse wordListResponse = (WordListResponse) response;
            fragment.recommendItems = wordListResponse.getWords();
            fragment.refreshRecommend();
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.refreshRecommend();
    }
}
