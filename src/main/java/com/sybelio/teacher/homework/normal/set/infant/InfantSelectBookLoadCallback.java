/*
 * Receives the book list response for one class level and term. A null or empty list shows the
 * empty-content message. Otherwise it shows the list with the current bookId selected and caches
 * it under key. Errors show the NetworkErrorUtil message instead.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.BookListResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;

import java.util.List;

class InfantSelectBookLoadCallback implements RequestCallback {
    final InfantTeacherSelectBookActivity activity;
    /**
     * Term type: 1 caches into bookMap, 2 into bookCache, and any other value shows the list but
     * caches nothing.
     */
    final int type;
    final int key;

    InfantSelectBookLoadCallback(InfantTeacherSelectBookActivity activity, int type, int key) {
        this.activity = activity;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        BookListResponse data = (BookListResponse) response;
        List<PrimaryHomeWorkBookItem> list = data.getBookList();
        if (null == list || list.size() == 0) {
            activity.showLoadResult(false, "暂时没有内容");
        } else {
            activity.showLoadResult(true, "");
            // The selected id is set before the items, so the adapter already has it when the new
            // list is bound.
            activity.bookAdapter.setSelectedId(activity.bookId);
            activity.bookAdapter.setItems(list);
            // cache the loaded books per term
            switch (type) {
                case 1:
                    activity.bookMap.put(key, list);
                    break;
                case 2:
                    activity.bookCache.put(key, list);
                    break;
            }
        }
    }

    @Override
    public void onError(int errorType, String requestErrorMsg) {
        String errMsg = NetworkErrorUtil.getErrorMessage(activity, errorType, requestErrorMsg);
        activity.showLoadResult(false, errMsg);
    }
}
