/*
 * Click listener that asks the new selection fragment's presenter to load its data again. The
 * presenter is read when the click happens and cast to UnitSelectContract.Presenter.
 */
package com.sybelio.teacher.homework.normal.set;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.primary.contract.UnitSelectContract;

class ReloadClickListener implements View.OnClickListener {
    final PrimaryTeacherSelectArrayFragmentNew fragment;

    ReloadClickListener(PrimaryTeacherSelectArrayFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((UnitSelectContract.Presenter) fragment.presenter).loadData();
    }
}
