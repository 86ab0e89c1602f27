/*
 * Text watcher on the school search field that ignores the before and on-change callbacks and
 * filters only after each edit has been applied.
 */
package com.sybelio.teacher.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the school list by the typed name on every edit of the search field.
 */
class ChooseSchoolSearchWatcher implements TextWatcher {

    final TeacherRegisterChooseSchoolFragment fragment;

    ChooseSchoolSearchWatcher(TeacherRegisterChooseSchoolFragment teacherregisterchooseschoolfragment) {
        fragment = teacherregisterchooseschoolfragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed first, so "  Name " and "Name" filter alike, and a field holding only blanks
        // filters with an empty string.
        fragment.filterSchools(s.toString().trim());
    }
}
