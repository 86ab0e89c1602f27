/*
 * Forwards the confirm of a checkbox dialog to PrimaryHomeworkListPresenter.submitSelected,
 * passing the per-row selected flags unchanged.
 */
package com.sybelio.teacher.homework.normal.check.primary.presenter;

import com.sybelio.teacher.view.checkbox.CheckboxDialog;

import java.util.ArrayList;

class SelectionCallback implements CheckboxDialog.SelectionListener {
    final PrimaryHomeworkListPresenter host;

    SelectionCallback(PrimaryHomeworkListPresenter presenter) {
        this.host = presenter;
    }

    @Override
    public void onConfirm(ArrayList<Boolean> selected) {
        host.submitSelected(selected);
    }
}
