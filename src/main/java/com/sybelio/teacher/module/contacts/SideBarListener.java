/*
 * Scrolls the contact list to the first contact whose section letter matches the letter touched on
 * the side bar.
 */
package com.sybelio.teacher.module.contacts;

import com.sybelio.teacher.view.TeacherSideBar;

class SideBarListener implements TeacherSideBar.OnTouchingLetterChangedListener {
    final ContactListActivity activity;

    SideBarListener(ContactListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The touched letter's character code is the section, matching getSectionForPosition; a
        // result of -1 leaves the scroll position unchanged.
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
