/*
 * Scrolls the book list to the first book filed under the letter the side bar reports; a letter
 * with no book leaves the list where it is.
 */
package com.sybelio.teacher.view;

class SideBarLetterListener implements TeacherSetBookSideBar.OnLetterChangedListener {

    final BookSetPopupWindow owner;

    SideBarLetterListener(BookSetPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onLetterChanged(String letter) {
        int pos = owner.bookAdapter.findPositionByLetter(letter.charAt(0));
        if (pos != -1) {
            owner.bookListView.setSelection(pos);
        }
    }
}
