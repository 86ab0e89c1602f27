/*
 * Click handler that asks the select-array fragment's presenter to request its data, whichever
 * view was clicked.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.view.View;

class InfantSelectArrayClickListener implements View.OnClickListener {
    final InfantTeacherSelectArrayFragment fragment;

    InfantSelectArrayClickListener(InfantTeacherSelectArrayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.requestData();
    }
}
