/*
 * Scrolls the school list to the first entry for the letter touched on the side bar, using the
 * adapter's section lookup on the first character of s.
 */
package com.sybelio.teacher.register;

import com.sybelio.teacher.view.TeacherSideBar;

class ChooseSchoolSideBarListener implements TeacherSideBar.OnTouchingLetterChangedListener {

    final TeacherRegisterChooseSchoolFragment fragment;

    ChooseSchoolSideBarListener(TeacherRegisterChooseSchoolFragment teacherregisterchooseschoolfragment) {
        fragment = teacherregisterchooseschoolfragment;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int i = fragment.schoolAdapter.getPositionForSection(s.charAt(0));
        // -1 means no entry matches that letter, and the list stays where it is.
        if (i != -1)
            fragment.schoolListView.setSelection(i);
    }

}
