/*
 * Handles a tap on a book row in the book-setting popup. Tapping the book that is already selected
 * only shows a toast saying it is already the default textbook. Any other book becomes the popup's
 * selected id and name, is marked in the adapter, and is reported to the selection listener with
 * the popup's current grade level and semester.
 */
package com.sybelio.teacher.view;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.PrimaryHomeWorkBookItemWithSortLetter;
import com.sybelio.utils.StringUtils;

class BookItemClickListener implements AdapterView.OnItemClickListener {

    final BookSetPopupWindow owner;

    BookItemClickListener(BookSetPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrimaryHomeWorkBookItemWithSortLetter book = owner.bookAdapter.getBookAt(position);

        if (StringUtils.isStringEquals(owner.selectedBookId, book.getdata().getId())) {
            CustomToast.showToast("已是默认教材！").show();
        } else {
            owner.selectedBookId = book.getdata().getId();
            owner.selectedBookName = book.getdata().getName();
            owner.bookAdapter.setSelectedId(owner.selectedBookId);

            if (owner.selectionListener != null) {
                owner.selectionListener.onBookSelected(owner.gradeLevel, owner.semester, owner.selectedBookId,
                        owner.selectedBookName);
            }
        }
    }
}
