/*
 * Handles the confirm button of the catalog detail page's prompt. A click broadcasts an event
 * through EventCenter and then has the page's presenter open the summary.
 */
package com.sybelio.teacher.homework.goal;

import com.sybelio.app.EventCenter;
import com.sybelio.library.dialog.AlertDialogFactory;

class CatalogDetailOpenSummaryCallback implements AlertDialogFactory.OnButtonClickListener {

    /**
     * Kept so the click can reach the page's presenter.
     */
    final TeacherClazzCatalogDetailSelectActivity activity;

    CatalogDetailOpenSummaryCallback(TeacherClazzCatalogDetailSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The event is sent before the summary opens. The presenter is set here, because showConfirmPrompt
        // only builds this dialog when it is.
        EventCenter.dispatch(new EventCenter.Event(1045));
        activity.presenter.startSummaryActivity();
    }
}
