package com.sybelio.teacher.homework.normal.set.infant;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * Button handler that dismisses dialog2 and then runs the given action.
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
        // Dismissal comes first, so the callback runs with dialog2 already closed.
        fragment.dialog2.dismiss();
        callback.run();
    }
}
