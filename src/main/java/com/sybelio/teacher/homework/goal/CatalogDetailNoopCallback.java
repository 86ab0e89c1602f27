package com.sybelio.teacher.homework.goal;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Cancel button handler. It takes no action.
 */
class CatalogDetailNoopCallback implements CommonDialog.DialogCallback {

    final TeacherClazzCatalogDetailSelectActivity activity;

    CatalogDetailNoopCallback(TeacherClazzCatalogDetailSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
