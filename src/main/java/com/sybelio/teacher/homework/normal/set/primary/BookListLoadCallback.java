/*
 * Receives the book list for one class level and book type. It shows the list in the book adapter
 * and caches it in the activity map for that type, so later grade and term switches can reuse it.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.BookListResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;

import java.util.List;

class BookListLoadCallback implements RequestCallback {
    final PrimaryTeacherSetBookActivity activity;
    final int bookType;
    final int clazzLevel;

    BookListLoadCallback(PrimaryTeacherSetBookActivity activity, int bookType, int clazzLevel) {
        this.activity = activity;
        this.bookType = bookType;
        this.clazzLevel = clazzLevel;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        BookListResponse bookListResponse = (BookListResponse) response;
        List<PrimaryHomeWorkBookItem> bookList = bookListResponse.getBookList();
        // A null or empty list counts as a failed load: an empty-content message is shown and
        // nothing is cached.
        if (bookList == null || bookList.size() == 0) {
            this.activity.showLoadResult(false, "暂时没有内容");
            return;
        }
        this.activity.showLoadResult(true, "");
        // The selected id is set before the new items, so the current book stays marked.
        this.activity.bookAdapter.setSelectedId(this.activity.bookId);
        this.activity.bookAdapter.setItems(bookList);
        // Type 1 fills termBooks and type 2 fills reviewBooks; any other type is shown but not
        // cached.
        switch (bookType) {
            case 1:
                this.activity.termBooks.put(this.clazzLevel, bookList);
                break;
            case 2:
                this.activity.reviewBooks.put(this.clazzLevel, bookList);
                break;
        }
    }

    @Override
    public void onError(final int i, final String s) {
        this.activity.showLoadResult(false, NetworkErrorUtil.getErrorMessage(this.activity, i, s));
    }
}
