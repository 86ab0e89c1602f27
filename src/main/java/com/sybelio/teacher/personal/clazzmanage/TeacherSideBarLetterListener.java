/*
 * Scrolls TeacherListAddOrTransforActivity's list to the position the presenter gives for a letter
 * touched on the side bar.
 */
package com.sybelio.teacher.personal.clazzmanage;

import com.sybelio.teacher.view.TeacherSideBar;

class TeacherSideBarLetterListener implements TeacherSideBar.LetterListener {

    private final TeacherListAddOrTransforActivity activity;

    TeacherSideBarLetterListener(TeacherListAddOrTransforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only the first character is used; an empty string would throw here.
        int position = this.activity.presenter.getPositionForLetter(letter.charAt(0));
        // A result of -1 means no position, and the list is left where it is.
        if (position != -1) {
            this.activity.listView.setSelection(position);
        }
    }
}
