/*
 * Forwards taps on the first-page card list to the presenter as the tapped position.
 */
package com.sybelio.teacher.main;

import android.view.View;
import android.widget.AdapterView;

class TeacherFirstPageItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherFirstPageFragment fragment;

    TeacherFirstPageItemClickListener(TeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Only the position is passed on, not the view or the row id. Taps made while the
        // presenter is null are dropped.
        if (fragment.presenter != null) fragment.presenter.onCardClick(i);
    }
}
