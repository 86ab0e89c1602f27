/*
 * Click listener for the single-button notice dialog built by
 * MockExamFirstPageFragment.showDialog; it keeps a reference to that fragment.
 */
package com.sybelio.teacher.homework.mock.firstpage;

import com.sybelio.library.dialog.AlertDialogFactory;

class AlertDismissCallback implements AlertDialogFactory.OnButtonClickListener {

    final MockExamFirstPageFragment fragment;

    AlertDismissCallback(MockExamFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {

    }
}
