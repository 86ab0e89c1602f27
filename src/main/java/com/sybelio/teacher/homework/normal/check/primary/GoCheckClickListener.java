/*
 * Button handler for the same tip dialog: it dismisses the dialog, dispatches two events through
 * the event center and finishes the hosting activity. The dialog is closed before the events are
 * dispatched, and the activity is finished only after both events have gone out.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * "去检查" in the unchecked-homework tip: closes the report pages (event 1023) and asks the homework
 * list to offer the unchecked homework for checking (event 1052), then leaves this page.
 */
class GoCheckClickListener implements AlertDialogFactory.OnButtonClickListener {
    private final PrimaryTeacherHomeworkAnalysisFragment fragment;

    GoCheckClickListener(PrimaryTeacherHomeworkAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        EventCenter.dispatch(new EventCenter.Event(1023));
        EventCenter.dispatch(new EventCenter.Event(1052));
        // A fragment that is no longer attached has no activity, so the finish is skipped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
