/*
 * Cancel-button callback for the catalog screen's confirm dialog; it takes no action.
 */
package com.sybelio.teacher.homework.goal;

import com.sybelio.library.dialog.AlertDialogFactory;

class CatalogNoopCallback implements AlertDialogFactory.OnButtonClickListener {

    final TeacherClazzCatalogSelectActivity activity;

    CatalogNoopCallback(TeacherClazzCatalogSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
