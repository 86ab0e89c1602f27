/*
 * Button handler for the fragment's tip dialog; it dismisses the dialog and nothing else, so the
 * fragment stays as it was.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import com.sybelio.library.dialog.AlertDialogFactory;

/**
 * "稍后检查" in the unchecked-homework tip: only closes the tip, the page stays.
 */
class CheckLaterClickListener implements AlertDialogFactory.OnButtonClickListener {
    private final PrimaryTeacherHomeworkAnalysisFragment fragment;

    CheckLaterClickListener(PrimaryTeacherHomeworkAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // A null or already hidden dialog is skipped.
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
    }
}
