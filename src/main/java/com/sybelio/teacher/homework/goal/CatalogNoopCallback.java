package com.sybelio.teacher.homework.goal;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Cancel button handler. It takes no action.
 */
class CatalogNoopCallback implements CommonDialog.DialogCallback {

    final TeacherClazzCatalogSelectActivity activity;

    CatalogNoopCallback(TeacherClazzCatalogSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
