package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Button handler that dismisses confirmDialog and then runs the given action.
 */
class InfantChoiceDismissCallback implements AlertDialogFactory.OnButtonClickListener {
    final InfantTeacherQuestionChoiceFragment fragment;
    final Runnable callback;

    InfantChoiceDismissCallback(InfantTeacherQuestionChoiceFragment fragment, Runnable callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        // Dismissal comes first, so the callback runs with confirmDialog already closed.
        fragment.confirmDialog.dismiss();
        callback.run();
    }
}
