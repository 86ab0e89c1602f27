/*
 * Receives the textbook list for one grade and semester from the teacher API and feeds it into the
 * book-setting popup. Each book is paired with the sort letter that the popup's pinyin helper
 * derives from its name. The list is then sorted by that letter and cached under the grade number
 * in the first- or second-volume cache. Finally it is shown with the selected book scrolled into
 * view. An empty result or a failed request switches the popup's error view to an error message.
 */
package com.sybelio.teacher.view;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.BookListResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;
import com.sybelio.teacher.bean.PrimaryHomeWorkBookItemWithSortLetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class BookListRequestCallback implements RequestCallback {

    final BookSetPopupWindow owner;
    final int semester;
    final int gradeKey;

    /**
     * gradeKey is the positive grade number used as the cache key; term picks which of the two
     * caches receives the list.
     */
    BookListRequestCallback(BookSetPopupWindow owner, int term, int gradeKey) {
        this.owner = owner;
        this.semester = term;
        this.gradeKey = gradeKey;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        BookListResponse resp = (BookListResponse) response;

        List<PrimaryHomeWorkBookItemWithSortLetter> books = new ArrayList<PrimaryHomeWorkBookItemWithSortLetter>();
        for (PrimaryHomeWorkBookItem b : resp.getBookList()) {
            books.add(new PrimaryHomeWorkBookItemWithSortLetter(b, owner.pinyinHelper.getSortLetter(b.getName())));
        }

        // An empty list is not cached, so choosing that grade again sends a new request and lands
        // on the "no content for now" message again.
        if (books.size() == 0) {
            owner.updateState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "暂时没有内容");
        } else {
            Collections.sort(books, owner.new LetterComparator());

            switch (semester) {
                case 1:
                    owner.upperBooksCache.put(gradeKey, books);
                    break;

                case 2:
                    owner.lowerBooksCache.put(gradeKey, books);
                    break;
            }

            owner.bookAdapter.setSelectedId(owner.selectedBookId);
            owner.bookAdapter.setBooks(books);
            owner.bookListView.setSelection(owner.bookAdapter.findSelectedPosition());

            owner.updateState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, null);
        }
    }


    @Override
    public void onError(int errorCode, String errorString) {
        String message = NetworkErrorUtil.getErrorMessage(owner.context, errorCode, errorString);
        owner.updateState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
    }
}
