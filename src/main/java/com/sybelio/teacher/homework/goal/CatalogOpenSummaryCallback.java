/*
 * Handles the confirm button of the catalog page's prompt by making two calls on that page's
 * presenter. It keeps no state besides the page itself.
 */
package com.sybelio.teacher.homework.goal;

import com.sybelio.library.dialog.AlertDialogFactory;

class CatalogOpenSummaryCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherClazzCatalogSelectActivity activity;

    CatalogOpenSummaryCallback(TeacherClazzCatalogSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The selection is cleared before the summary opens. The presenter is set, because
        // showConfirmPrompt checks it.
        activity.presenter.clearSelection();
        activity.presenter.startSummaryActivity();
    }
}
