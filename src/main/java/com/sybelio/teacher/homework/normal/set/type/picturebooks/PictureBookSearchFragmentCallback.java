/*
 * Receives the result of the recommended-words request for the search fragment. On success, while
 * the fragment is still attached, it stores the returned word list on the fragment and redraws. On
 * error it redraws with whatever list the fragment already holds.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.WordListResult;

class PictureBookSearchFragmentCallback implements RequestCallback {
    final PictureBookSearchFragment fragment;

    PictureBookSearchFragmentCallback(PictureBookSearchFragment pictureBookSearchFragment) {
        this.fragment = pictureBookSearchFragment;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A reply that arrives after the fragment is detached is dropped.
        if (this.fragment.isAdded()) {
            this.fragment.recommendWords = ((WordListResult) response).getWords();
            this.fragment.refreshRecommend();
        }
    }

    @Override
    public void onError(int errorType, String errorMsg) {
        this.fragment.refreshRecommend();
    }
}
